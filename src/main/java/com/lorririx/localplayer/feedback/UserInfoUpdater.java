/*
 * Runnable that calls updateUserInfo on the given feedback agent; FeedbackFragment2 starts it on a
 * new thread after setting the contact.
 */
package com.lorririx.localplayer.feedback;

import com.umeng.fb.FeedbackAgent;

class UserInfoUpdater implements Runnable {
        final FeedbackFragment2 owner;
        final FeedbackAgent agent;

        UserInfoUpdater(FeedbackFragment2 fragment2, FeedbackAgent feedbackagent) {
            owner = fragment2;
            agent = feedbackagent;
        }

        @Override
        public void run() {
            agent.updateUserInfo();
        }
    }
