/*
 * Shows a list of completed downloads passed in through the launching Intent, plays an item on
 * tap, and lets the user sort the list or multi-select items to rename, delete or move them. The
 * activity keeps the current list in bfDownloadFiles. The sort methods rebuild that list, and
 * onRankSuccess posts a message so the handler pushes it into the adapter. Selection mode is
 * tracked by currentIcon and the bottom bar: showBottom enters it and hideBottom leaves it. Dialog
 * results come back through onDialogMsg. Background file deletion reports through onDeling and
 * onDelCallback, which also go through the handler.
 */
package com.lorririx.localplayer.activity;

import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.adapter.DownloadItemAdapter;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.dialog.OptionSelectListener;
import com.lorririx.localplayer.dialog.OptionsPopupWindow;
import com.lorririx.localplayer.dialog.PrivateModeConfirmFragment;
import com.lorririx.localplayer.dialog.RenameDialog;
import com.lorririx.localplayer.dialog.SecurityQuestionDialog;
import com.lorririx.localplayer.task.AdapterCallback;
import com.lorririx.localplayer.task.DeleteStateListener;
import com.lorririx.localplayer.task.FileDeleteThread;
import com.lorririx.localplayer.util.FileSizeUtil;
import com.lorririx.localplayer.util.PlayerDialogLauncher;
import com.lorririx.localplayer.util.VideoPlayerUtil;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.dialog.DialogMsgListener;
import com.lorririx.smart.common.util.AnalyticsUtils;
import com.lorririx.smart.common.util.ScreenSize;
import com.lorririx.smart.common.util.ScreenSizeUtil;
import com.lorririx.smart.common.util.ToastUtils;
import com.lorririx.smart.dl.database.DownloadDao;
import com.lorririx.smart.dl.domain.ChildDownloadItem;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.scan.db.SortOption;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class BfDownloadListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OptionSelectListener, AdapterCallback, DeleteStateListener, DialogMsgListener {

	public static final String INTENT_DIR_PATH = "intent_dir_path";
	public static final String FILE_LIST_ACTICITY_TITLE = "filmlist_activity_title";

	private static final int HANDLER_RANK_SUCC = 1;
	private static final int HANDLER_RANKING = 2;
	private static final int HANDLER_DEL_FILE = 3;
	private static final int HANDLER_DELING = 4;
	/**
	 * Static, so a sort direction flipped from the popup stays in effect for later instances of
	 * this activity in the same process; the flags change only when a sort is requested from the
	 * popup.
	 */
	private static boolean sortByNameDesc = true;
    private static boolean sortByTimeDesc = true;
    private static boolean sortBySizeDesc = true;
    public static final String SORT_LIST_FROM_POP = "pop";
    public static final String SORT_LIST_FROM_RESUME = "resume";
	/**
	 * Index of the active sort (0 name, 1 time, 2 size), reused by onResume to re-apply the last
	 * sort.
	 */
	private int rankPosition = 0;
	private ImageView ivTitleLeft;
	private TextView tvName;

	/**
	 * 0 while browsing (right icon sorts, back finishes), 1 in selection mode (right icon toggles
	 * select-all, back clears the selection); set by hideBottom and showBottom.
	 */
	private int currentIcon = 0;

	private ImageView ivTitleRight, ivRightSecond ;
	private String folderPath;
	private String folderName = "";
	private View viewBar;
	/**
	 * Last direction flag per sort position, stored by onRankSuccess and handed to
	 * OptionsPopupWindow.
	 */
	private boolean[] ranksIcon = new boolean[]{false,false,false,false};
	private BfDownloadListActivityViewHandler handler;

	private TextView tvChangePwd;
	private TextView tvRename;
	private TextView tvPrivateFolder;
	private LinearLayout llBottom;
	private TextView tvPrivacy;
	private TextView tvDelList;
	private TextView tvDelFile;
	private ListView lvFile;
	private BaseDialogFragment dialog;
	List<DownloadItem> bfDownloadFiles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PrefsManager.getInstance(BfDownloadListActivity.this).isPadModeEnabled()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// initViews must run before initDate, because initDate writes the title into tvName.
		setContentView(R.layout.play_flim_list_activity);
		View view = findViewById(R.id.play_flim_list_title);
		setImmerseLayout(view);
		handler = new BfDownloadListActivityViewHandler(this);
		initViews();
		initDate();
	}

	/**
	 * Reads the folder path, the title and the serialized download list from the Intent extras.
	 * With no title, the last path segment is used, e.g. "/sdcard/Movies" gives "Movies"; a path
	 * with no "/" is used whole, since lastIndexOf returns -1.
	 */
	private void initDate() {

		Bundle extras = getIntent().getExtras();
		folderPath = extras.getString(INTENT_DIR_PATH);
		folderName = extras.getString(FILE_LIST_ACTICITY_TITLE);
		bfDownloadFiles = (ArrayList<DownloadItem>) extras.getSerializable("downloadFiles");

		if (!TextUtils.isEmpty(folderName)) {
			tvName.setText(folderName);
		} else {
			if (!TextUtils.isEmpty(folderPath)) {
				folderName = folderPath.substring(folderPath.lastIndexOf("/") + 1);
				tvName.setText(folderName);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
        // Runs after onCreate as well, so the first display of the list already uses the stored
        // sort position and direction, without flipping the direction.
        sortList(rankPosition, ranksIcon[rankPosition], SORT_LIST_FROM_RESUME);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {

		ivTitleLeft = (ImageView) findViewById(R.id.pli_ivLeft);
		tvName = (TextView) findViewById(R.id.pli_tvName);
		ivTitleRight = (ImageView) findViewById(R.id.pli_ivRight);
		tvChangePwd = (TextView) findViewById(R.id.tvChangePassword);
		tvRename = (TextView) findViewById(R.id.tvRename);
		tvPrivateFolder = (TextView) findViewById(R.id.tvPrivateFolder);
		tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);
		tvDelList = (TextView) findViewById(R.id.tvDelete);
		tvDelFile = (TextView) findViewById(R.id.tvChannel);
		llBottom = (LinearLayout) findViewById(R.id.pli_llBottom);
		lvFile = (ListView) findViewById(R.id.pli_lvPlayList);
		viewBar = findViewById(R.id.play_flim_list_title);


		ivRightSecond = (ImageView) findViewById(R.id.pli_ivRightSecond);
		ivRightSecond.setVisibility(View.VISIBLE);
		// The right title icon starts as the sort button; showBottom later swaps it for a
		// select-all icon.
		ivTitleRight.setImageResource(R.drawable.title_sort_selector);
		ivRightSecond.setImageResource(R.drawable.title_dlna_selector);
		ivRightSecond.setOnClickListener(this);


		ivTitleLeft.setOnClickListener(this);
		ivTitleRight.setOnClickListener(this);
		tvRename.setOnClickListener(this);
		tvDelFile.setOnClickListener(this);
		tvDelList.setOnClickListener(this);
		tvPrivacy.setOnClickListener(this);

		// The activity is passed as the adapter's callback, so selection changes come back through
		// onAdapterCallback.
		adapter = new DownloadItemAdapter(this, this);
		lvFile.setAdapter(adapter);
		lvFile.setOnItemClickListener(this);
	}


	DownloadItemAdapter adapter;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pli_ivLeft:
				// In selection mode, back only clears the selection instead of closing the screen.
				if (currentIcon == 1) {// 改变状态
					adapter.clearSelection();
				} else {
					finish();
				}
				break;
			case R.id.tvRename:
				if (!adapter.isNoneSelected()) {
					showRenameDialog();
				}
				break;
			case R.id.tvDelete :
				if (!adapter.isNoneSelected()) {
					// Must run before deleteSelected: delListFromDb finds the records to remove
					// from their isSelecting flag, which deleteSelected would clear by dropping
					// the items.
					delListFromDb();
					adapter.deleteSelected();
					ToastUtils.showToastByResId(this, R.string.del_recod_sucess);
					dealSelect();
					hideBottom();
				}
				break;
			case R.id.tvChannel :
				if (!adapter.isNoneSelected()) {
					// Deletion of the files themselves waits for the confirm dialog, which comes
					// back through onDialogMsg type 2.
					showDelDialog();
				}
				break;
			case R.id.tvPrivacy :
				if (!adapter.isNoneSelected()) {
					PrefsManager prefsManager = PrefsManager.getInstance(this);
					// An empty stored password means private mode has no password yet, so the
					// password setup dialog is shown first.
					if (prefsManager.getPrivateModePassword().equals(""))
						showCreatePassword();
					else
						removeToPrivate();
				}
				break;
			case R.id.pli_ivRight:
				if (currentIcon == 0) {// 改变状态
					ScreenSize size = new ScreenSize();
					ScreenSizeUtil.getScreenSize(this, size);
					// The sort popup spans the screen width, is anchored under the title bar, and
					// gets ranksIcon to show the current directions.
					OptionsPopupWindow dlg = new OptionsPopupWindow(this, size.getWidth(), this, ranksIcon);
					dlg.showAt(viewBar);
					dealSelect();
					hideBottom();
				} else {
					adapter.toggleSelectAll();
					showBottom(adapter.getSelectedCount());
				}
				break;
			case R.id.pli_ivRightSecond:
				PlayerDialogLauncher.showPlayerDialog(BfDownloadListActivity.this);
				break;
			default:
				break;
		}
	}

	private void showCreatePassword() {
		dialog = SecurityQuestionDialog.newInstance();
		showDialog(SecurityQuestionDialog.class);
	}

	/**
	 * Always returns true, so removeToPrivate always takes its success branch.
	 */
	public boolean setPrivateVideoFile() {
		boolean result = true;

		return result;
	}

	private void showDelDialog() {
		dialog = PrivateModeConfirmFragment.newInstance();
		showDialog(RenameDialog.class);
	}

	/**
	 * A visible instance is dismissed before being shown again. The listener is set on each call,
	 * so results reach onDialogMsg. The class name passed in is used as the fragment tag.
	 */
	private void showDialog(Class clazz) {
		if (dialog != null) {
			FragmentManager m = getFragmentManager();
			if (dialog.isVisible()) {
				dialog.dismiss();
			}
			dialog.setListener(this);
			dialog.show(m, clazz.getName());
		}
	}

	/**
	 * The thread gets a copy of the adapter's items, so later changes to the adapter list do not
	 * alter what it iterates. It reports back through onDeling and onDelCallback.
	 */
	private void delFileList() {
		FileDeleteThread deleteThread = new FileDeleteThread(
				BfDownloadListActivity.this, new ArrayList<DownloadItem>(
				adapter.getItems()), this, "download");
		deleteThread.start();
	}

	/**
	 * Synchronized on the activity, because it is called both from the delete click and from
	 * onDelCallback. It deletes the DAO record of every item still marked as selecting.
	 */
	private synchronized void delListFromDb() {
	        List<DownloadItem> itemList = adapter.getItems();
		DownloadItem item;
		for (int i = 0; i < itemList.size(); i++) {
			item = itemList.get(i);
            if(item.isSelecting()){
                DownloadDao.getInstance(this).deleteDownloadItem(item);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DownloadItem item = (DownloadItem) lvFile.getItemAtPosition(position);
		// A visible bottom bar means selection mode, where a tap toggles selection instead of
		// playing.
		if (llBottom.getVisibility() == View.VISIBLE) {
			adapter.toggleSelection(item);
		} else {
			onclickPlay(item);
		}
	}

	public void onclickPlay(DownloadItem item) {
        // The whole current list is passed along with the tapped item, in the order the active
        // sort left it.
        VideoPlayerUtil.startPlayerByDownload(this, item, bfDownloadFiles, false,null);
		AnalyticsUtils.countEvent(BfDownloadListActivity.this, "click_video_list");
	}


	@Override
	public void onAdapterCallback(int synTag) {
		// Only tag 0 triggers a refresh of the selection UI; other tags are ignored.
		if (synTag == 0) {
			dealSelect();
		}
	}

	private void dealSelect() {
		int selectedCount = adapter.getSelectedCount();
		if (selectedCount > 0) {
			showBottom(selectedCount);
		} else {
			hideBottom();
		}
	}

	/**
	 * The sort icon is hidden when the adapter has no items, since there is nothing to sort.
	 */
	final void hideBottom() {
		currentIcon = 0;
		ivTitleRight.setImageResource(R.drawable.title_sort_selector);
		int rightVisibility = adapter.isItemsEmpty() ? View.GONE : View.VISIBLE;
		ivTitleRight.setVisibility(rightVisibility);
		llBottom.setVisibility(View.GONE);
		tvName.setText(folderName);
		ivRightSecond.setVisibility(View.VISIBLE);
	}

	private void showBottom(int selectCount) {
		// The title shows selected/total, e.g. 2 of 5 items selected gives "2/5".
		tvName.setText(selectCount + "/" + adapter.getCount());
		currentIcon = 1;
		changeSelectAllState();
		ivRightSecond.setVisibility(View.GONE);
		llBottom.setVisibility(View.VISIBLE);
		// In this mode only the two delete actions are offered; rename and privacy stay hidden.
		tvRename.setVisibility(View.GONE);
		tvPrivacy.setVisibility(View.GONE);
		tvDelList.setVisibility(View.VISIBLE);
		tvDelFile.setVisibility(View.VISIBLE);
	}

	private void changeSelectAllState() {
		// When everything is already selected, the icon offers to clear the selection instead.
		if (adapter.isAllSelected()) {
			ivTitleRight.setImageResource(R.drawable.nothing_check);
		} else {
			ivTitleRight.setImageResource(R.drawable.all_check);
		}
	}

	@Override
	public void onDialogMsg(int type, String strMsg, int idxMsg) {
		switch (type) {
		case 1: // rename
			renameSelectedFile(strMsg);
			break;
		case 2: // delete files
			delFileList();
			dealSelect();
			break;
		case 3: // move to private space
			removeToPrivate();
			break;
		default:
			break;
		}
	}

	/**
	 * Refreshes the selection UI, removes the selected rows from the adapter and leaves selection
	 * mode.
	 */
	private void removeToPrivate() {
		if (setPrivateVideoFile()) {
			dealSelect();
			adapter.deleteSelected();
			hideBottom();
			ToastUtils
					.showToastByResId(getApplicationContext(), R.string.moved_text);
		} else {
			ToastUtils.showToastByResId(getApplicationContext(),
					R.string.move_faile_zhubei);
		}
	}

	/**
	 * Renames the file of each child task of the selected item, keeping each file's extension.
	 * Tasks with more than one child get an index, e.g. title "trip" with 3 .mp4 children gives
	 * "trip_1.mp4", "trip_2.mp4" and "trip_3.mp4". A failed rename shows a toast and moves on to
	 * the next child.
	 */
	private void renameSelectedFile(String newTitle) {
		DownloadItem selectedItem = adapter.getSelectedItem();
		if (selectedItem != null) {
				List<ChildDownloadItem> childTaskList = selectedItem.getChildTasks();
			for(int i=0;i<childTaskList.size();i++){
				ChildDownloadItem childItem = childTaskList.get(i);
				String oldPath = childItem.getPath();
				if(TextUtils.isEmpty(oldPath)){
					// An empty path stops the loop, so the children after it are left unrenamed.
					return;
				}
				File file = new File(oldPath);
				if (file.exists()) {
					String name = file.getName();
					String newSuffix = "";
					if (name.contains(".")) {
						// Takes the text after the last dot, e.g. "clip.part.mp4" gives "mp4".
						newSuffix = name.substring(
								name.lastIndexOf(".") + 1,
								file.getName().length());
					}
					String parentDir = file.getParent();

					String newFileName = newTitle;
					if (childTaskList.size() > 1) {
						newFileName = newTitle + "_" + (i + 1);
					}
					if (!TextUtils.isEmpty(newSuffix)) {
						newFileName = newFileName + "." + newSuffix;
					}
					String newPath = parentDir + File.separator + newFileName;
					File newFile = new File(newPath);
					if (file.renameTo(newFile)) {
						hideBottom();
						// The item title is set on each successful child rename, so it ends as the
						// name of the last child renamed.
						selectedItem.setTitle(newFileName);
						childTaskList.get(i).setFileName(newFileName);
						childTaskList.get(i).setPath(newPath);
						adapter.clearSelection();
						// Registers the renamed file with the media scanner under its new path.
						FileSizeUtil.scanMediaFile(this, newPath);
					} else
						ToastUtils.showToastByResId(this, R.string.renamed_fail);
				} else
					ToastUtils.showToastByResId(this, R.string.cannot_find_file);
			}

		}
	}

	@Override
	public void onPopMsg(int position, boolean onOrdown) {
        sortList(position,onOrdown, SORT_LIST_FROM_POP);

	}

    /**
     * Only position 1 reloads the list from the database, with completed items, before sorting;
     * positions 0 and 2 reorder the list already held. Any position, known or not, is then stored
     * through onRankSuccess.
     */
    private void sortList(int position,boolean onOrdown,String from) {
        SortOption sortOption = SortOption.SORT_BY_NAME;
		switch (position) {
			case 0:
				sortByName(from);
				break;
			case 1:
				bfDownloadFiles = DownloadDao.getInstance(BfDownloadListActivity.this).getCompletedDownloadItems();
                sortByLastPlayTime(from);
				break;
			case 2:
				sortByFileSize(from);
				break;
		}
		onRankSuccess(position, onOrdown);
	}

	private void showRenameDialog() {
		dialog = RenameDialog.newInstance(null);

		showDialog(RenameDialog.class);
	}

    public void onRanking() {
        handler.sendEmptyMessage(HANDLER_RANKING);
    }

    /**
     * Records the sort and its direction, then has the handler hand bfDownloadFiles to the adapter
     * on the handler's thread.
     */
    public void onRankSuccess(int position, boolean onOrdown) {
        this.rankPosition = position;
        ranksIcon[rankPosition] = onOrdown;
        handler.sendEmptyMessage(HANDLER_RANK_SUCC);
    }

	@Override
	public void onDeling() {
		handler.sendEmptyMessage(HANDLER_DELING);
	}

	@Override
	public void onDelCallback(final int resultResId) {
		// Removes the selected records from the database before the handler drops them from the
		// adapter, since both rely on the same selection.
		delListFromDb();
		Message m = handler.obtainMessage();
		m.what = HANDLER_DEL_FILE;
		m.arg1 = resultResId;
		handler.sendMessage(m);
	}


    /**
     * Builds a "title-seq" key per item, sorts the keys ascending with a Chinese-locale Collator,
     * and reverses them when sortByNameDesc is true. Items are then gathered by matching each
     * sorted key in turn.
     */
    public void sortByName(String from){
		if(SORT_LIST_FROM_POP.equals(from)){
	        sortByNameDesc = !sortByNameDesc;
		}
        String str[] = new String[bfDownloadFiles.size()];
        for (int i = 0; i < bfDownloadFiles.size(); i++) {
            str[i] = bfDownloadFiles.get(i).getTitle() + "-" +  bfDownloadFiles.get(i).getSeq();
        }
        Comparator cmp = Collator.getInstance(java.util.Locale.CHINA);
        Arrays.sort(str, cmp);
        String[] temp = new String[bfDownloadFiles.size()];
        // sortByNameDesc 为true 由大向小排列显示
        if(sortByNameDesc){
            for(int i=0;i<str.length;i++){
                temp[i]=str[str.length-i-1];
            }
        }else{
            temp = str;
        }

        List<DownloadItem> tempFileList = new ArrayList<DownloadItem>();
        for(int i=0;i<temp.length;i++){
            for (int j=0;j<bfDownloadFiles.size();j++) {
                if ((bfDownloadFiles.get(j).getTitle() + "-" + bfDownloadFiles.get(j).getSeq()).equals(temp[i])) {
                    // Items that share a key match every occurrence of that key; this check keeps
                    // each item in the result once, so the list size is unchanged.
                    if (!tempFileList.contains(bfDownloadFiles.get(j))) {
                        tempFileList.add(bfDownloadFiles.get(j));
                    }
                }
            }
        }
        bfDownloadFiles = tempFileList;

    }

    /**
     * The swap loop orders timestamps largest first, and sortByTimeDesc true then reverses them.
     * For example, 5, 9, 7 becomes 9, 7, 5 and then 5, 7, 9.
     */
    public void sortByLastPlayTime(String from){
		if(SORT_LIST_FROM_POP.equals(from)){
	        sortByTimeDesc = !sortByTimeDesc;
		}
        Long temp;
        Long str[] = new Long[bfDownloadFiles.size()];
        // 按修改时间从大到小排序
        for(int i=0;i < bfDownloadFiles.size();i++){
            str[i] = bfDownloadFiles.get(i).getTimeStamp();
        }

        for(int i=0;i<str.length;i++){
            for(int j=i+1;j<str.length;j++){
                if(str[i]<str[j]){
                    temp = str[i];
                    str[i]=str[j];
                    str[j]=temp;
                }
            }
        }
        Long[] temp2 = new Long[bfDownloadFiles.size()];
        if(sortByTimeDesc){
            for(int i=0;i<str.length;i++){
                temp2[i]=str[str.length-i-1];
            }
        }else{
            temp2 = str;
        }

        List<DownloadItem> tempFileList = new ArrayList<DownloadItem>();
        for(int i=0;i<temp2.length;i++){
            for (int j=0;j<bfDownloadFiles.size();j++) {
                // Comparing the decimal strings matches Long values by value rather than by object
                // identity.
                if (("" + bfDownloadFiles.get(j).getTimeStamp()).equals("" + temp2[i])) {
                    if (!tempFileList.contains(bfDownloadFiles.get(j))) {
                        tempFileList.add(bfDownloadFiles.get(j));
                    }
                }
            }
        }
        bfDownloadFiles = tempFileList;

    }

    /**
     * Same scheme as sortByLastPlayTime, applied to getTotalSize: the swap loop puts the largest
     * first, and sortBySizeDesc true reverses the order.
     */
    public void sortByFileSize(String from){
		if(SORT_LIST_FROM_POP.equals(from)){
	        sortBySizeDesc = !sortBySizeDesc;
		}
        Integer temp;
        Integer str[] = new Integer[bfDownloadFiles.size()];
        // 按文件大小从大到小排序
        for(int i=0;i< bfDownloadFiles.size();i++){
            str[i] =  bfDownloadFiles.get(i).getTotalSize();
        }

        for(int i=0;i<str.length;i++){
            for(int j=i+1;j<str.length;j++){
                if(str[i]<str[j]){
                    temp = str[i];
                    str[i]=str[j];
                    str[j]=temp;
                }
            }
        }

        Integer[] temp2 = new Integer[bfDownloadFiles.size()];
        if(sortBySizeDesc){
            for(int i=0;i<str.length;i++){
                temp2[i]=str[str.length-i-1];
            }
        }else{
            temp2 = str;
        }

        List<DownloadItem> tempFileList = new ArrayList<DownloadItem>();
        for(int i=0;i<temp2.length;i++){
            for (int j=0;j<bfDownloadFiles.size();j++) {
                // String comparison matches Integer values by value; the contains check below
                // keeps items of equal size from being added twice.
                if (("" + bfDownloadFiles.get(j).getTotalSize()).equals("" + temp2[i])) {
                    if (!tempFileList.contains(bfDownloadFiles.get(j))) {
                        tempFileList.add(bfDownloadFiles.get(j));
                    }
                }
            }
        }
        bfDownloadFiles = tempFileList;



    }
}
