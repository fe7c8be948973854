/*
 * Carries one queued report request: an action name plus optional string parameters and a message,
 * which SendThread reads to pick the BfLogger send method.
 */
package com.lorririx.statistics.sender;

import java.util.HashMap;

class Action {

 private String action;
 private HashMap<String, String> params;
 private String message;

 Action(String action) {
  this.action = action;
 }

 Action(String action, HashMap<String, String> params) {
  this.action = action;
  this.params = params;
 }

 public String getAction() {
  return action;
 }

 public HashMap<String, String> getParams() {
  return params;
 }

 public String getMessage() {
  return message;
 }

}
