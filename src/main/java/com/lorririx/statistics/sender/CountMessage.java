/*
 * Holds one stored upload: its database row id, the URL to request, and how many times sending it
 * has failed.
 */
package com.lorririx.statistics.sender;

public class CountMessage {

 private long id;
 private String message;
 private long failureCount;

 public CountMessage(long id, String message, long failureCount) {
  super();
  this.id = id;
  this.message = message;
  this.failureCount = failureCount;
 }

 public long getId() {
  return id;
 }

 public void setId(long id) {
  this.id = id;
 }

 public String getMessage() {
  return message;
 }

 public void incrementFailureCount() {
  this.failureCount++;
 }

 public long getFailureCount() {
  return this.failureCount;
 }

 @Override
 public boolean equals(Object obj) {
  if (obj == this) {
   return true;
  }

  if (!(obj instanceof CountMessage)) {
   return false;
  }

  CountMessage item = (CountMessage) obj;

  // Equality compares the toString text, so two messages are equal only when id, message and
  // failure count all match.
  return toString().equals(item.toString());
 }

 @Override
 public int hashCode() {
  // The hash uses only the id, cast to int; equal messages share an id, so this stays consistent
  // with equals.
  return (int) id;
 }

 @Override
 public String toString() {
  return "BfCountMessage [id=" + id + ", msg=" + message + ", exception=" + failureCount + "]";
 }

}
