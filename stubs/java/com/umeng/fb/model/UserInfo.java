package com.umeng.fb.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng Feedback's UserInfo: the user's contact, sent with the feedback.
 */
public class UserInfo {
    private Map<String, String> contact = new HashMap<String, String>();

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact == null ? new HashMap<String, String>() : new HashMap<String, String>(contact);
    }
}
