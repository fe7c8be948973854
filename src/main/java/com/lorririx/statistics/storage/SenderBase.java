/*
 * Base for senders that store messages in MessageStore and upload them from a single static
 * RetryThread. Subclasses call addMessage to save a record and startSendThread to make sure it
 * gets sent. The retry thread calls back into sendMessage, takeNext, removeMessage and
 * updateMessage.
 */
package com.lorririx.statistics.storage;

import android.content.Context;

import com.lorririx.statistics.device.DeviceInfo;
import com.lorririx.statistics.sender.CountMessage;

public abstract class SenderBase {

 private MessageStore store;

 /**
  * Static, so one retry thread is shared by all sender instances.
  */
 private static RetryThread sendThread = null;

 /**
  * Result code of the most recent upload, which RetryThread reads to tell an unreachable server
  * from other failures.
  */
 int lastResult;

 protected SenderBase(Context context) {
  store = MessageStore.getInstance(context);
 }

 public void startSendThread(Context context) {
  // A running thread that is not in its idle wait is left alone, since it will take new rows on
  // its next loop.
  if (sendThread != null && sendThread.isAlive()) {
   if (sendThread.isSleeping()) {
    sendThread.interrupt();
   }
  } else {
   sendThread = new RetryThread(this, context);
   sendThread.start();
  }
 }

 protected boolean sendMessage(Context context, CountMessage msg) {
  int result = DeviceInfo.sendUploadRequest(context, msg.getMessage());
  lastResult = result;
  return result == DeviceInfo.RESULT_OK;
 }

 protected long getStoredCount(MessageStore store) {
  return store.getCount();
 }

 protected void addMessage(CountMessage msg) {
  store.add(msg);
 }

 protected CountMessage takeNext(MessageStore store) {
  return store.takeNextMessage();
 }

 protected void removeMessage(CountMessage msg) {
  store.remove(msg);
 }

 protected void updateMessage(CountMessage msg) {
  store.update(msg);
 }

}
