/*
 * Background uploader that drains MessageStore through a SenderBase until it runs out of messages,
 * loses the network or fails three sends in a row. Each loop takes one message and sends it; on
 * success the message is deleted. On a failure other than an unreachable server, it raises the
 * message's failure count, then either deletes the message at five failures or saves the new
 * count. When the store is empty the thread sleeps for a minute with sleeping set, so
 * startSendThread can interrupt it to pick up new rows; if the sleep is not interrupted, the
 * thread ends.
 */
package com.lorririx.statistics.storage;

import android.content.Context;
import android.os.SystemClock;

import com.lorririx.statistics.device.DeviceInfo;
import com.lorririx.statistics.device.Logger;
import com.lorririx.statistics.device.NetworkUtils;
import com.lorririx.statistics.sender.CountMessage;

import java.util.concurrent.atomic.AtomicBoolean;

class RetryThread extends Thread {

 final SenderBase sender;
 Context context;
 AtomicBoolean sleeping;

 public RetryThread(SenderBase sender, Context context) {
  super();
  this.sender = sender;
  this.context = context.getApplicationContext();
  sleeping = new AtomicBoolean(false);
 }

 public boolean isSleeping() {
  return sleeping.get();
 }

 // After errors the pause grows with the error count; otherwise it scales with the stored messages, clamped to 100..2000 ms
 private long computeSleepTime(long storedCount, long errorCount, boolean serverUnreachable) {
  // For example, with no errors and 3 stored messages the pause is 300 ms, and 40 messages are
  // capped at 2000 ms. Two errors with an unreachable server give 40000 ms, and any error count
  // with a reachable server gives 5000 ms.
  long sleepTime = 100;
  long queueSleep = 100 * storedCount;

  if (errorCount > 0) {
   if (serverUnreachable) {
    sleepTime = 1000 * errorCount * 20;
   } else {
    sleepTime = 1000 * 5;
   }
  } else {
   if (queueSleep < sleepTime) {
    queueSleep = sleepTime;
   } else if (queueSleep > 2000) {
    queueSleep = 2000;
   }
   sleepTime = queueSleep;
  }
  Logger.info("BfCount", "sleepTime = " + sleepTime + "ms");
  return sleepTime;
 }

 @Override
 public void run() {
  MessageStore store = MessageStore.getInstance(context);
  CountMessage msg = null;
  int errorCount = 0;
  boolean serverUnreachable = false;
  while (errorCount < 3) {
   if (!NetworkUtils.isNetworkAvailable(context)) {
    Logger.d("BfCount", "network is not available");
    return;
   }

   if (msg == null) {
    msg = sender.takeNext(store);

    if (msg == null) {
     Logger.info("BfCount", "no count message left to upload");
     try {
      Logger.info("BfCount", "wait start:" + sender);
      sleeping.set(true);
      sleep(60 * 1000);
      sleeping.set(false);
      Logger.info("BfCount", "wait end:" + sender);
      return;
     } catch (InterruptedException e1) {
      Logger.d("BfCount", "InterruptedException when has new message:" + sender);
      // An interrupt means new work arrived, so the loop tries again to take a message instead of
      // exiting.
      continue;
     }
    }
   }

   boolean isSendSuccess = sender.sendMessage(context, msg);

   if (isSendSuccess) {
    errorCount = 0;
    sender.removeMessage(msg);
    msg = null;
    serverUnreachable = false;
   } else {
    errorCount++;

    // With an unreachable server, msg stays set and is sent again on the next loop without a
    // failure counted against it; other failures are counted on the message.
    if (sender.lastResult == DeviceInfo.RESULT_UNREACHABLE)
     serverUnreachable = true;
    else
     serverUnreachable = false;

    if (!serverUnreachable) {
     msg.incrementFailureCount();

     // At five failures the message is discarded rather than retried.
     if (msg.getFailureCount() >= 5) {
      sender.removeMessage(msg);
     } else {
      sender.updateMessage(msg);
     }

     msg = null;
    }

   }

   // errorCount resets only on success, so three consecutive failed sends end the loop.
   SystemClock.sleep(computeSleepTime(sender.getStoredCount(store), errorCount, serverUnreachable));
  }
  Logger.d("BfCount", "errorCount = " + errorCount);
 }

}
