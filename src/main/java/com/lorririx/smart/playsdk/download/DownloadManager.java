/*
 * Runs an Android service, both bound and started, that owns the download list: commands arrive as
 * intent extras in onStartCommand and go to start, pause, delete, batch, preload and resume
 * operations. downloadItems is loaded from the DAO in onCreate and is the shared source of truth;
 * findExisting maps incoming copies onto those shared objects before their state changes. Regular
 * downloads are capped by runningCount against maxConcurrentDownloads and queue in state 4, while
 * preloads are started one after another from pendingApkItems outside that cap. Task threads
 * report through onStart, onComplete and onError, which post to mainHandler, and a one-second
 * timer pushes progress to the notifier, the callback and, every fifth tick, the database.
 */
package com.lorririx.smart.playsdk.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.lorririx.smart.common.util.ToastUtils;
import com.lorririx.smart.dl.database.DownloadDao;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.notification.DownloadNotifier;
import com.lorririx.smart.dl.service.DownloadService;
import com.lorririx.smart.dl.task.DownloadTask;
import com.lorririx.smart.dl.task.callback.DownloadCallback;
import com.lorririx.smart.dl.util.ApkInstaller;
import com.lorririx.smart.dl.util.LogHelper;
import com.lorririx.smart.dl.util.NetworkUtils;
import com.lorririx.smart.dl.util.StorageUtil;
import com.lorririx.smart.playsdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/** 
 * 下载管理器服务，其他地方需要通过intent传递命令来发起对下载任务的改变
 */
public class DownloadManager extends DownloadService {
	
	// 同时进行的下载任务，默认为3
	private static int maxConcurrentDownloads = 3;
	
	// 数据库存取相关
	private DownloadDao database;
	
	// 持有所有任务组，包含常规下载、预加载、升级文件
	private static ArrayList<DownloadItem> downloadItems;

	// 下载任务集合，包含常规下载、预加载、升级文件
	private ArrayList<DownloadTask> downloaders;

	// 预下载集合
	private ArrayList<DownloadItem> pendingApkItems;

	// 保存自动下载列表中下载中任务的个数，自动下载的预下载下载不计算在内
	private int runningCount = 0;

	// 通知栏更新管理
	private DownloadNotifier notifier;
	
	// 和ui线程交互的回调
	private DownloadCallback callback;
	
	// 进度计时器，定时上报进度
	private Timer progressTimer;
	
	// 给主线程传递消息
	static Handler mainHandler;
	
	// 进度计时次数，每5次写一次数据库
	private int progressTick = 0;
	
	/**
	 * Returned from onBind for every binding; it is built once per service instance, with this
	 * service as its argument.
	 */
	private final IBinder binder = new ServiceBinder(this);

	/**
	 * Order matters here: the lists, mainHandler, database and notifier must exist before the
	 * timer starts and before restoreInterrupted continues tasks, because continueDownload writes
	 * to the database and updates the notifier.
	 */
	@Override
	public void onCreate() {
		LogHelper.logDebug("DownloadManager", "下载服务启动 onCreate");
		
		super.onCreate();
		
		// 初始化下载器列表
		downloaders = new ArrayList<DownloadTask>();
		pendingApkItems = new ArrayList<DownloadItem>();

		// 初始化主线程handler
		mainHandler = new Handler();
		
		// 初始化数据库，取出所有记录
		database = DownloadDao.getInstance(this);
		// Replaces the static list with the stored records; every later lookup through
		// findExisting searches this list.
		downloadItems = database.getAllDownloadItems();
	
		// 初始化通知栏管理
		notifier = DownloadNotifier.getInstance(this, this);
		
		// 开始定时发送进度
		startProgressTimer();
		
		// 恢复因意外而停止的任务
		restoreInterrupted();
	}
	
	/**
	 * Reads an int command and dispatches it. A missing intent, missing extras or unknown command
	 * does nothing beyond the superclass call, and getInt returns 0 for an absent key, which
	 * matches no case.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		int command = bundle.getInt("download_command");

		DownloadItem item;
		switch (command) {
		case 1:
			item = (DownloadItem) bundle.getSerializable("downloadItem");
			LogHelper.logDebug("DownloadManager", "onStartCommand 下载服务收到开始下载任务" + item);
			startIfNetworkAvailable(item);
			break;
		case 2:
			item = (DownloadItem) bundle.getSerializable("downloadItem");
			LogHelper.logDebug("DownloadManager", "onStartCommand 下载服务收到暂停下载任务" + item);
			pauseDownload(item);
			break;
		case 3:
			item = (DownloadItem) bundle.getSerializable("downloadItem");
			LogHelper.logDebug("DownloadManager", "onStartCommand 下载服务收到删除下载任务" + item);
			deleteDownload(item);
			break;
		case 4:
			// The reason defaults to 1000 when absent, which is one of the values resumeAll acts
			// on.
			int reason = bundle.getInt("reason", 1000);
			LogHelper.logDebug("DownloadManager", "onStartCommand 下载服务收到暂停全部下载任务" + reason);
			pauseAll(reason);
			break;
		case 7:
			reason = bundle.getInt("reason", 1000);
			LogHelper.logDebug("DownloadManager", "onStartCommand 下载服务收到恢复全部下载任务" + reason);
			resumeAll(reason);
			break;
		case 8:
			item = (DownloadItem) bundle.getSerializable("downloadItem");
			LogHelper.logDebug("DownloadManager", "onStartCommand 下载服务收到安装APK任务" + item);
			ApkInstaller.installApk(this, item);
			break;
		case 15:
			LogHelper.logDebug("DownloadManager", "onStartCommand 下载服务收到开始预下载任务");
			// For this command the same key carries a whole list of items rather than a single
			// one.
			ArrayList<DownloadItem> entities = (ArrayList<DownloadItem>) bundle
					.getSerializable("downloadItem");
			startPreload(entities);
			break;

		case 16:
			LogHelper.logDebug("DownloadManager", "onStartCommand 下载服务收到删除未完成预下载apk文件任务");
			removeUnfinishedPreload();
			break;

		case 17:
			LogHelper.logDebug("DownloadManager", "onStartCommand 下载服务收到添加网络等待任务");
			item = (DownloadItem) bundle.getSerializable("downloadItem");
			addToWaitList(item);
			break;

		case 18:
			LogHelper.logDebug("DownloadManager", "onStartCommand 下载服务收到3G下进行恢复下载任务");
			resumeAfter3G();
			break;
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onDestroy() {
		// Notifications and every queued main-thread post, including pending retries and task
		// callbacks, are cleared before all tasks are paused with reason 1000 and the timer is
		// stopped.
		notifier.cancelAll();
		
		if (mainHandler != null) {
			mainHandler.removeCallbacksAndMessages(null);
		}
		
		pauseAll(1000);
		stopProgressTimer();
		
		super.onDestroy();
	}

	/**
	 * 开始下载任务
	 */
	public synchronized void startDownload(DownloadItem downloadItem) {
		// A null item, no network, or less free external space than the install size ends the call
		// silently, with no state change.
		if(downloadItem == null) {
			return;
		}
		
		// 没有网络的情况直接退出
		if (!NetworkUtils.isNetworkAvailable(this)) {
			return;
		}
		
		// 存储卡存储空间不足
		if (StorageUtil.getAvailableBytes(StorageUtil.getExternalStorageRoot()) < downloadItem.getApkInstallSize()) {
		
			return;
		}
		
		/*
		 * 预下载任务转为常规下载时，先删除原有的预下载任务
		 */
		for (DownloadItem tempItem : downloadItems) {
			// Matching uses equals, not identity. When the request is regular (type 0) and the
			// stored copy is a preload (type 1), the preload is deleted, so the item is inserted
			// below as a new entry. The break also stops iterating the list that deleteDownload
			// has just changed.
			if (downloadItem.equals(tempItem)) {
				if (downloadItem.getApkDownloadType() == 0 &&
						tempItem.getApkDownloadType() == 1) {
					deleteDownload(tempItem);
				}
				break;
			}
		}
		
		//在下载任务列表中查询该任务
		DownloadItem item = findExisting(downloadItem);
		
		//任务列表中没有，插入
		if(!downloadItems.contains(item)) {
			// A new regular item is dropped from the preload queue so that it is not started again
			// as a preload.
			if (item.getApkDownloadType() == 0) {
				pendingApkItems.remove(item);
			}
			// The creation time decides which waiting item startNextDownload picks; the earliest
			// goes first.
			item.setCreateTime(System.currentTimeMillis());
			try {
				String path = item.getFileDir();
				// Paths outside app-private storage (or none) are rewritten; they are moved onto an
				// available storage root, preferring one containing "mnt/sdcard", under
				// baofeng/download.
				if (path == null || !path.contains("/data/data")) {
					ArrayList<String> mStorageList = StoragePaths.getAvailableStoragePaths(this);
					// With no usable storage root the item is neither added nor saved; only
					// regular downloads show the toast.
					if (mStorageList.size() == 0) {
						if (item.getApkDownloadType() == 0) {
							Toast.makeText(getApplicationContext(), "当前存储卡均不可用，请稍候重试", Toast.LENGTH_LONG).show();
						} 						
						return;
					}
					String sd = mStorageList.get(0);
					String ext ="mnt/sdcard";
					for (String s : mStorageList) {
						if (s.contains(ext)) {
							sd = s;
							break;
						}
					}
					path = sd + File.separator + "baofeng/download";
				}
				
				// Any exception in this block is only logged, and the item is still added and
				// saved below with whatever directory it had.
				File f = new File(path);		 
				f.mkdirs();
				item.setFileDir(path);
				LogHelper.logDebug("DownloadManager","下载startDownload 初始化时设置下载路径为："+ path);
			} catch (Exception e) {
				LogHelper.logError("DownloadManager","下载startDownload 初始化时设置下载路径失败："+ e);
				e.printStackTrace();
			}
			// addToList puts new items at index 0 of downloadItems.
			addToList(item);
			// 写入数据库中
			database.saveDownloadItem(item);
		}

		//根据不同的下载状态做相应的操作
		switch (item.getDownloadState()) {

		// States 0, 1, 4 and 5 can all be started. Example: with maxConcurrentDownloads 3 and
		// runningCount 3, a fourth regular item is set to 4 (waiting), broadcast and saved instead
		// of started. Preloads skip the count and never change runningCount.
		case 0:
		case 1:
		case 4:
		case 5:
			// 预下载任务不受maxConcurrentDownloads的限制
			if (item.getApkDownloadType() == 1) {
				continueDownload(item);
			} 
			else {
				if (runningCount < maxConcurrentDownloads) {
					ToastUtils.showToastByResId(this, R.string.toast_download_hint);
					continueDownload(item);
					runningCount++;
				} else {
					// 超过同时下载数，进入等待
					item.setDownloadState(4);
					broadcastUpdate(item);
					database.updateDownloadItem(item);
				}
			}
			break;
		// 已经完成
		case 3:
			// 需要自动安装
			if (item.getApkInstallType() == 1) {

				// A finished item with install type 1 is installed instead of downloaded again; an
				// item already downloading (state 2) falls through with no action.
				ApkInstaller.installApk(this, item);

			}
			break;
		}
	}

	/**
	 * 暂停下载任务
	 */
	public synchronized void pauseDownload(DownloadItem downloadItem) {
		if (downloadItem == null) {
			return;
		}
		
		// Working on the shared list object makes the state change visible to every list and task
		// that holds it.
		DownloadItem dlItem = findExisting(downloadItem);
		//等待中的任务
		if (dlItem.getDownloadState() == 4) {
			// The resume flag records what the item was doing (4 waiting, 2 downloading) so that
			// resumeAll and resumeAfter3G can restore it. A waiting item has no task and was never
			// counted, so only its fields change. Items in other states are left untouched.
			dlItem.setResumeFlag(4);
			dlItem.setDownloadState(1);
			database.updateDownloadItem(dlItem);
		} 
		else {
			//下载中
			if (dlItem.getDownloadState() == 2) {
				LogHelper.logDebug("DownloadManager", "暂停下载pauseDownload " + dlItem);
				dlItem.setResumeFlag(2);
				dlItem.setDownloadState(1);
				for (DownloadTask downloader : downloaders) {
					if (downloader.getDownloadItem().equals(dlItem)) {
						// 在暂停前设置DownloadItem的已下载文件大小和文件总大小
						dlItem.setDownloadedSize(downloader.getCompletedSize());					
						dlItem.setTotalSize(downloader.getTotalSize());
						downloader.pause();
						dlItem.setDownloadState(1);
						// 非预下载APK
						if (dlItem.getApkDownloadType() != 1) {
							broadcastUpdate(dlItem);
							//下载任务数减1
							runningCount--;
							// 用户暂停（非预下载APK）时，需要自动下载另一个正在等待的任务
							startNextDownload();
						} else {
							// 暂停预下载
							pendingApkItems.remove(dlItem);

							// Pausing a preload drops it from the queue and starts the new head,
							// so the preload chain keeps moving.
							if (pendingApkItems.size() > 0) {
								startDownload(pendingApkItems.get(0));
							}
						}
						break;
					}
				}
				// The notifier and the database are updated even when no matching task is found in
				// downloaders.
				notifier.showPaused(dlItem);
				database.updateDownloadItem(dlItem);
			}
		}
		
	}
	
	/**
	 * 删除指定的下载任务
	 */
	public synchronized void deleteDownload(DownloadItem downloadItem) {
		// Membership uses equals, so a copy received through an intent still matches; items not in
		// the list are ignored.
		if (downloadItem == null || !downloadItems.contains(downloadItem)) {
			return;
		}
		
		//以别的对象传递过来的任务，该任务有可能是临时生成的对象，不是统一对象， 因此原地寻去寻找统一对象
		DownloadItem dlItem = findExisting(downloadItem);
		LogHelper.logDebug("DownloadManager", "下载删除 deleteDownload  item = "+ dlItem);

		// 从任务列表和数据库中删除
		removeFromList(dlItem);
		database.deleteDownloadItem(dlItem);

		//从下载任务集中删除该任务
		for (DownloadTask downloader : downloaders) {
			if (downloader.getDownloadItem().equals(dlItem)) {
				// Only a running task frees a slot. A paused item already gave its slot back in
				// pauseDownload, and a waiting item never held one.
				if (dlItem.getDownloadState() == 2) {
					downloader.pause();
					// 非预下载APK时，需要自动下载另一个正在等待的任务
					if (dlItem.getApkDownloadType() != 1) {
						runningCount--;
						startNextDownload();
					} else {
						// 暂停预下载
						pendingApkItems.remove(dlItem);
						if (pendingApkItems.size() > 0) {				
							startDownload(pendingApkItems.get(0));
						}
					}
				}
				// The task is removed whatever its state, and the break stops iteration over the
				// list that was just changed.
				removeDownloader(downloader);
				break;
			}
		}

		// Type 3 items take a separate path: their download files are removed instead of APK
		// files, the callback gets onTasksAdded(null), and the callback is then cleared, so
		// progress reports stop until registerCallback is called again.
		if (dlItem.getApkDownloadType() != 3) {
			// cancel notification
			notifier.cancelNotification(dlItem);
			StoragePaths.deleteApkFiles(dlItem);
		} else {
			StoragePaths.deleteDownloadFiles(dlItem);

			try {
				if (callback != null) {
					callback.onTasksAdded(null);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			callback = null;
		}

	}

	/**
	 * 继续下载
	 */
	private synchronized void continueDownload(DownloadItem downloadItem) {
		// 该任务不存在，则返回
		if (downloadItem == null) {
			return;
		}		
		
		// State 2 is stored before the task starts, so reportProgress and the retry check treat
		// the item as downloading at once.
		downloadItem.setDownloadState(2);
		database.updateDownloadItem(downloadItem);
		
		DownloadTask downloader = null;
		//检查是否存在该任务
		for (DownloadTask tmpDownloader : downloaders) {
			// An existing task for the item is restarted instead of a second task being created.
			if (tmpDownloader.getDownloadItem().equals(downloadItem)) {
				downloader = tmpDownloader;
				downloader.startDownload(downloadItem);
				LogHelper.logDebug("DownloadManager", "下载服务开始继续下载该任务 " + downloadItem);
				break;
			}
		}
		
		//不存在该任务，新建一个任务
		if (downloader == null) {
			//新建一个下载任务，并初始化设置
			DownloadTask newDownloader = DownloadHandlerFactory.createDownloadHandler(this,	downloadItem.getItemType());
			
			// The factory picks a task by item type, and the service registers itself so that
			// onStart, onComplete and onError come back here.
			newDownloader.setCallback(this);
			newDownloader.setThreadCount(downloadItem.getThreadCount());
			newDownloader.startDownload(downloadItem);
			// 添加到正在下载的列表中，事件回调时候可以通过此处的downlaodItem进行查找
			addDownloader(newDownloader);
			LogHelper.logDebug("DownloadManager", "下载服务新建下载器，开始下载该任务 " + downloadItem);
		}

		// 更新通知栏状态
		if (downloadItem.getApkDownloadType() != 3) {
			// Type 3 items get neither a notification nor a broadcast.
			notifier.showDownloading(downloadItem);
			// 通知UI下载状态变化
			broadcastUpdate(downloadItem);
		}
	}

	//子线程回调触发 （任务开始）
	@Override
	public void onStart(DownloadTask downloader) {
		// Called on the task's thread; the work is handed to mainHandler so that state changes
		// happen on the main thread.
		mainHandler.post(new TaskReadyRunnable(this, downloader));
	}

	//主线程中进行处理 （任务开始）
	void onTaskReady(DownloadTask downloader) {}

	//子线程回调触发 （任务完成）
	@Override
	public void onComplete(DownloadTask downloader) {
		mainHandler.post(new TaskCompleteRunnable(this, downloader));
	}

	//主线程中进行处理 （任务完成）
	void onCompleteInMainThread(DownloadTask downloader) {
		// The final sizes come from the task rather than from the last timer tick.
		DownloadItem item = downloader.getDownloadItem();
		if (item.getItemType() == 1) {
		}
		LogHelper.logDebug("DownloadManager", "下载完成 onCompleteInMainThread  " + item);
		
		// 设置任务状态和完成进度
		item.setDownloadState(3);
		item.setDownloadedSize(downloader.getCompletedSize());
		item.setTotalSize(downloader.getTotalSize());
		// 保存到数据库
		database.updateDownloadItem(item);
		// 从正在下载的downloaders中中删除该任务的下载器
		removeDownloader(downloader);
		// 下载任务的更新广播
		if (item.getApkDownloadType() == 1) {
			pendingApkItems.remove(item);
			broadcastUpdate(item);

			// Scans the preload queue for the first item in state 0 and starts it. count ends at
			// that item's index, or at the last index if none is found, and that many entries are
			// removed from the front. Example: [A(3), B(1), C(0)] gives count 2, C starts, and A
			// and B are dropped, leaving [C].
			int count = -1;
			for (DownloadItem tmp : pendingApkItems) {
				count++;
				DownloadItem next = findExisting(tmp);
				if (next.getDownloadState() == 0) {
					LogHelper.logDebug("DownloadManager", "下载完成后自动下载下一个" + next);
					// 任务完成后自动下载下一个
					startDownload(next);
					break;
				}
			}
			
			// 移除排在前面已处理过的预下载项
			for (int i = 0; i < count; i++) {
				pendingApkItems.remove(0);
			}
		} 
		else {
			notifier.showComplete(item);
			broadcastUpdate(item);

			// 因为不是预加载，所以下载完毕后，需要自动下载一个等待的任务
			runningCount--;
			startNextDownload();
		}
		
		//完成后，如果需要安装的任务，安装该任务
		if (item.getApkInstallType() == 1) {
			// Install type 1 triggers installation for preloads and regular downloads alike.
			ApkInstaller.installApk(this, item);
		}
	}
	
	//当子线程出现了一些错误时进行的回调
	@Override
	public void onError(int what, DownloadTask task) {
		mainHandler.post(new TaskErrorRunnable(this, what, task));		
	}

	/**
	 * Picks one of four outcomes. No network pauses the item. Error 5 pauses it, with a toast for
	 * regular downloads. Fewer than 3 retries schedules a retry after 10 seconds. Otherwise the
	 * item is paused and marked failed (5).
	 */
	final void handleTaskError(int what, final DownloadTask task) {
		//任务无效时，直接退出
		if (task == null || task.getDownloadItem() == null) {
			return;
		}
		
		final DownloadItem dlItem = task.getDownloadItem();
		// The error code is stored before any branch, so it is kept even when the item is only
		// paused.
		dlItem.setDownloadErrorCode(what);
		//网络不可用,应该立刻暂停下载任务
		if (!NetworkUtils.isNetworkAvailable(this)){
			pauseDownload(dlItem);
		}
		else if(what == 5) {
			
			if (dlItem.getApkDownloadType() == 0) {
				Toast.makeText(getApplicationContext(), "当前存储卡均不可用，请稍候重试", Toast.LENGTH_LONG).show();
			}
			pauseDownload(dlItem);
		}
		else if (dlItem.getRetryTime() < 3) {// 重试次数没到上限
			// Example: retry counts 0, 1 and 2 each lead to a retry, so a task is retried three
			// times; a fourth error, with count 3, falls to the failure branch.
			dlItem.setRetryTime(dlItem.getRetryTime() + 1);
			database.updateDownloadItem(dlItem);

			// 等待后再重试: this runs on the main thread, so the wait is a delayed post, and a
			// pause or delete made meanwhile ends the retry.
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (dlItem.getDownloadState() != 2 || !downloadItems.contains(dlItem)) {
						return;
					}
					// The old task is stopped and removed, so continueDownload builds a new one
					// from the factory instead of restarting the failed instance.
					task.pause();
					removeDownloader(task);

					if (dlItem.getApkDownloadType() != 1) {
						notifier.cancelNotification(dlItem);
					}
					// 继续下载，在这里不能通过 startDownload 来进行操作，因为有可能造成死循环
					continueDownload(dlItem);
				}
			}, 10000L);
		} 
		else {// 重试次数用完
			// When the item is still downloading, pauseDownload first lowers runningCount and may
			// start the next waiting item; state 5 then overrides the paused state 1.
			pauseDownload(dlItem);
			removeDownloader(task);

			dlItem.setDownloadState(5);
			database.updateDownloadItem(dlItem);

			// 更新主界面进度条
			if (dlItem.getApkDownloadType() != 1) {
				notifier.showFailed(dlItem);
				broadcastUpdate(dlItem);
			}
		}
	}
	
	//-----------------------------------------------------------------------------
	//-------------------------------- 批量操作 ----------------------------------
	
	protected void startAll(List<DownloadItem> items) {
		// Each item goes through startDownload, so items beyond the limit end up waiting in state
		// 4.
		for (DownloadItem item : items) {
			startDownload(item);
		}
	}

	protected void pauseItems(List<DownloadItem> items) {
		// 用户在批量暂停下载任务时，先将下载任务的isAutoDownload标志设为false，以防暂停第一个任务的时候，第二个也开始下载；
		for (DownloadItem item : items) {
			for (DownloadItem item1 : downloadItems) {
				if (item.equals(item1)) {
					item1.setAutoDownload(false);
					break;
				}
			}
		}
		for (DownloadItem item : items) {
			pauseDownload(item);
		}
		// 批量暂停操作结束之后，再将isAutoDownload标志设为true
		for (DownloadItem item : items) {
			// The flags are restored on the shared list objects only after every pause, so these
			// items can be picked again later.
			for (DownloadItem predownload : downloadItems) {
				if (item.equals(predownload)) {
					predownload.setAutoDownload(true);
					break;
				}
			}
		}
	}

	protected void deleteItems(List<DownloadItem> items) {
		// 用户在批量删除下载任务时，先将所有的下载任务暂停，防止删除第一个任务的时候，第二个任务直接开始下载；
		pauseItems(items);
		for (DownloadItem item : items) {
			deleteDownload(item);
		}
	}

	/**
	 * Acts only for reasons 0, 1, 2 and 1000, and only when the network is available and allowed.
	 * Items paused while downloading (flag 2) restart at once, and those paused while waiting
	 * (flag 4) return to state 4. Then up to maxConcurrentDownloads calls to startNextDownload
	 * fill the free slots, earliest creation time first.
	 */
	private void resumeAll(int reason) {
		// 没有网络，直接退出
		if (!NetworkUtils.isNetworkAvailable(this)) {
			return;
		}

		switch (reason) {
		case 0:
		case 1:
		case 2:
		case 1000:
			if (NetworkUtils.isNetworkAllowed(this)) {
				for (DownloadItem predownload : downloadItems) {
					// 暂停中的任务
					if (predownload.getDownloadState() == 1) {
						if (predownload.getResumeFlag() == 2) {
							startDownload(predownload);
						}

						if (predownload.getResumeFlag() == 4) {
							predownload.setDownloadState(4);
						}
					}
				}

				for (int i = 0; i < maxConcurrentDownloads; i++) {
					startNextDownload();
				}
			}
			break;
		}
	}

	/**
	 * Records the reason on every downloading or waiting item before pausing it; resumeAfter3G
	 * later looks for reason 4.
	 */
	private synchronized void pauseAll(int reason) {

		for (DownloadItem predownload : downloadItems) {

			// 下载中或等待中的任务
			if (predownload.getDownloadState() == 2
					|| predownload.getDownloadState() == 4) {
				predownload.setPauseReason(reason);
				pauseDownload(predownload);
			}
		}

	}

	/**
	 * Replaces any earlier callback and sends it the full list at once; a RemoteException there is
	 * only printed.
	 */
	void registerCallback(DownloadCallback callback) {
		this.callback = callback;

		if (callback != null) {
			try {
				callback.onTasksUpdated(downloadItems);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any previous timer is cancelled first so that only one runs; the task fires after 1 ms and
	 * then every 1000 ms.
	 */
	private synchronized void startProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		
		progressTimer = new Timer();
		progressTimer.schedule(new ProgressTimerTask(this), 1, 1000L);
	}
	
	/**
	 * 定时更新下载进度
	 */
	final synchronized void reportProgress() {
		// Only items in state 2 that have a task in downloaders are refreshed.
		ArrayList<DownloadItem> downloadingItems = new ArrayList<DownloadItem>();
		
		//遍历下载器，让每个下载任务上报进度和其他一些信息（大小、完成大小等）
		for (DownloadTask downloader : downloaders) {
			DownloadItem item = downloader.getDownloadItem();
			if (item.getDownloadState() == 2) {
				item.setDownloadedSize(downloader.getCompletedSize());
				// 更新总大小，因为可能下载服务中途重启了，因此数据丢失，此时必须更新所有任务的总大小属性
				int totalSize = downloader.getTotalSize();
				// A total of 0 is not written, so a known size survives until the task learns the
				// size again.
				if (totalSize != 0) {
					item.setTotalSize(totalSize);
				}
				// Range support is stored inverted: 0 when it is supported, 1 when it is not.
				item.setSupportBreak(downloader.isRangeSupported() ? 0 : 1);
				item.calculateRatePerSecond();
				downloadingItems.add(item);

				// 更新通知栏进度
				notifier.updateProgress(item);
			}
		}
		
		// Example: ticks 1 to 4 skip the database, and tick 5 writes the batch and resets the
		// counter to 0, so with the 1000 ms period the database is written about every 5 seconds.
		progressTick++;
		// 每5次更新一次数据库
		if ((progressTick % 5) == 0) {
			progressTick = 0;
			if (downloadingItems.size() > 0) {
				database.updateDownloadItems(downloadingItems);
			}
		}
		
		try {
			// 通知ui下载进度更新
			if (callback != null) {
				callback.onTasksAdded(downloadItems);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void stopProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}
	
	private synchronized void addToList(DownloadItem item) {
		downloadItems.add(0, item);
	}
	
	private synchronized void removeFromList(DownloadItem item) {
		downloadItems.remove(item);
	}
	
	private synchronized void removeDownloader(DownloadTask downloader) {
		downloaders.remove(downloader);
	}

	private synchronized void addDownloader(DownloadTask downloader) {
		this.downloaders.add(downloader);
	}
	
	private synchronized boolean startNextDownload() {

		// start the earliest waiting item if the running count is below the limit
		if (runningCount >= maxConcurrentDownloads) {
			// Example: waiting items created at 300, 100 and 200, all with the auto-download flag
			// set, lead to the one at 100 starting. Returns true only when an item was handed to
			// startDownload, which also increments runningCount.
			return false;
		}

		DownloadItem next = null;
		for (DownloadItem dlItem : downloadItems) {
			if (dlItem.isAutoDownload() && dlItem.getDownloadState() == 4) {
				if (next == null) {
					next = dlItem;
				} else if (dlItem.getCreateTime() < next.getCreateTime()) {
					next = dlItem;
				}
			}
		}

		if (next != null) {
			startDownload(next);
			return true;
		}

		return false;
	}

	/**
	 * Runs from onCreate, when runningCount is still 0, and only if the network is allowed. Items
	 * stored as downloading (2) continue up to the limit, and the rest are set to waiting (4) in
	 * memory only, with no database write. Preloads and all other states stay as stored.
	 */
	private void restoreInterrupted() {
		LogHelper.logDebug("DownloadManager", "下载服务恢复上次因意外停止的任务");
		if (NetworkUtils.isNetworkAllowed(this)) {
			for (DownloadItem dlItem : downloadItems) {
				// 预下载任务不恢复
				if (dlItem.getApkDownloadType() == 1) {
					continue;
				}

				if (dlItem.getDownloadState() == 2) {
					if (runningCount < maxConcurrentDownloads) {
						LogHelper.logDebug("DownloadManager", "resumeDownloading item = " + dlItem);
						continueDownload(dlItem);
						runningCount++;
					} else {
						// 超过同时下载数，进入等待
						dlItem.setDownloadState(4);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the preload queue from shared list objects, skipping installed apps and completed
	 * items (3), and starts only the head. Later entries start as earlier ones complete, pause or
	 * are deleted.
	 */
	private void startPreload(ArrayList<DownloadItem> items) {
		// 非空判断
		if (items == null || items.size() == 0) {
			return;
		}

		if (NetworkUtils.isNetworkAllowed(this)) {
			// 初始化，清楚全部已有的数据
			pendingApkItems.clear();

			// 将所有下载对象加载到列表中
			for (DownloadItem dlItem : items) {
				// 本地已经安装过程序了，不需要再下载
				if (ApkInstaller.isInstalled(this, dlItem)) {
					continue;
				}

				DownloadItem cDlItem = findExisting(dlItem);
				// 已经完成状态的预下载不需要加入
				if (cDlItem.getDownloadState() != 3) {
					pendingApkItems.add(cDlItem);
				}
			}
			LogHelper.logDebug("DownloadManager", "预下载apk列表：" + pendingApkItems);
			if (pendingApkItems.size() > 0) {
				startDownload(pendingApkItems.get(0));// 只下载列表中第一个
			}
		}
	}

	private void removeUnfinishedPreload() {
		// 取出所有预下载任务; the pending list is emptied, so no deletion starts another preload
		ArrayList<DownloadItem> unfinished = DownloadHelper.filterApkItems(downloadItems);
		pendingApkItems.clear();
		LogHelper.logDebug("DownloadManager", "待删除的未完成预下载apk列表：" + unfinished);
		// 删除预下载列表中的所有任务
		for (DownloadItem item : unfinished) {
			// deleteDownload ignores any of these items that are not in downloadItems.
			deleteDownload(item);
		}
	}

	/**
	 * Adds and saves the item without starting it and leaves its state as received, so it is
	 * picked up later only by code that finds it in state 4, or in state 1 with a resume flag.
	 */
	private void addToWaitList(DownloadItem item) {
		// 放入downloadItems队列，等待网络恢复后，统一下载
		// 将任务加入队列时属于添加任务，而不是开始任务；
		if (!downloadItems.contains(item)) {
			if (item.getApkDownloadType() == 0) {
				pendingApkItems.remove(item);
			}
			item.setCreateTime(System.currentTimeMillis());
			addToList(item);
			// 写入数据库
			LogHelper.logDebug("DownloadManager", "下载加入网络等待列表:" + item);
			database.saveDownloadItem(item);
		}
	}

	/**
	 * Returns the shared list object equal to the argument, or the argument itself when none
	 * matches; null stays null. The match takes the argument's APK download type, so the caller's
	 * type wins.
	 */
	private DownloadItem findExisting(DownloadItem downloadItem) {

		if (downloadItem == null)
			return null;

		// 找到已有项目
		for (DownloadItem item : downloadItems) {
			if (item.equals(downloadItem)) {
				// 以传入任务的apk下载类型为准
				item.setApkDownloadType(downloadItem.getApkDownloadType());
				downloadItem = item;
				break;
			}
		}

		return downloadItem;
	}

	private void broadcastUpdate(DownloadItem downloadItem) {
		//未完成的预下载任务不发送更新广播
		if (downloadItem.getApkDownloadType() == 1 && downloadItem.getDownloadState() != 3) {
			return;
		}
		
		Intent i = new Intent();
		i.setAction("com.lorririx.worldcup.download.update");
		Bundle data = new Bundle();
		data.putSerializable("downloadItem", downloadItem);
		i.putExtras(data);
		sendBroadcast(i);
	}

	private void startIfNetworkAvailable(DownloadItem dlItem) {
		// Starts when the network is allowed, or when the item's download type is 1 whatever the
		// policy; startDownload still requires some network.
		if (NetworkUtils.isNetworkAllowed(this) || dlItem.getDownloadType() == 1) {
			startDownload(dlItem);
		}
	}


	/**
	 * Unlike resumeAll, there is no network check here, and only non-preload items paused with
	 * reason 4 are restored, by the same resume-flag rules, before up to maxConcurrentDownloads
	 * startNextDownload calls fill the free slots.
	 */
	private void resumeAfter3G() {
		for (DownloadItem predownload : downloadItems) {
			if (predownload.getDownloadState() == 1) {
				
				// 在3G下暂停的任务应该进行恢复下载,预下载不进行自动下载
				if (predownload.getPauseReason() == 4 && 
						predownload.getApkDownloadType() != 1) {

					if (predownload.getResumeFlag() == 2) {
						startDownload(predownload);
					}

					if (predownload.getResumeFlag() == 4) {
						predownload.setDownloadState(4);
					}
					
				}
			}
		}

		for (int i = 0; i < maxConcurrentDownloads; i++) {
			startNextDownload();
		}
	}

}
