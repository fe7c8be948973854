/*
 * Worker that drains queued Actions, passes each to the shared BfLogger and then wakes or starts
 * the upload thread. The queue holds at most five actions; a caller that finds it full dispatches
 * the action itself on its own thread. run exits when no action arrives for 120 seconds, after
 * which CountManager starts a new thread on the next report.
 */
package com.lorririx.statistics.sender;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

class SendThread extends Thread {

	private Context context;
	private ArrayBlockingQueue<Action> queue = new ArrayBlockingQueue<Action>(5);

	public SendThread(Context context) {
		// The application context is kept so that the worker does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	public void enqueueActionWithParams(String action, HashMap<String, String> params) {
		enqueue(new Action(action, params));
	}

	public void enqueueAction(String action) {
		enqueue(new Action(action));
	}

	public void enqueue(Action data) {
		try {
			if (queue.add(data)) {
				return;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// Reached when add throws because the queue is full; the caller's thread then does the
		// formatting and storing.
		dispatch(data);
	}

	public Action takeNext() {
		Action data = null;
		try {
			data = queue.poll(120, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return data;
	}

	private void dispatch(Action data) {
		// A message takes priority over params; an action with neither, or with empty params, is
		// sent with an empty value.
		if (!TextUtils.isEmpty(data.getMessage()))
			CountManager.getInstance(context).sendActionWithValue(context, data.getAction(), data.getMessage());
		else if (data.getParams() != null && data.getParams().size() > 0)
			CountManager.getInstance(context).sendActionWithParams(context, data.getAction(), data.getParams());
		else
			CountManager.getInstance(context).sendAction(context, data.getAction());
		// After the record is stored, this wakes a sleeping RetryThread or starts a new one so the
		// new row gets uploaded.
		CountManager.getInstance(context).startSendThread(context);
	}

	@Override
	public void run() {
		super.run();

		while (true) {
			Action data = takeNext();

			if (null == data) {
				break;
			}

			dispatch(data);
		}
	}
}
