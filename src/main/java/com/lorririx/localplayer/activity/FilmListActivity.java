/*
 * Lists the videos of one folder, read from LocalVideoDao in a chosen sort order, and lets the
 * user play them or act on a multi-selection through a bottom action bar. Each resume re-queries
 * the folder through sortList with the last sort type and direction. Item taps toggle selection
 * while the bar is visible and start the player otherwise. The title buttons switch roles with
 * currentIcon. Dialog results return through onDialogMsg, and file deletion runs on a
 * FileDeleteThread whose callbacks post messages to handler, so the UI updates happen there.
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
import com.lorririx.localplayer.adapter.FileListAdapter;
import com.lorririx.localplayer.task.AdapterCallback;
import com.lorririx.localplayer.task.DeleteStateListener;
import com.lorririx.localplayer.task.FileDeleteThread;
import com.lorririx.localplayer.dialog.OptionSelectListener;
import com.lorririx.localplayer.dialog.OptionsPopupWindow;
import com.lorririx.localplayer.dialog.PrivateModeConfirmFragment;
import com.lorririx.localplayer.dialog.RenameDialog;
import com.lorririx.localplayer.dialog.SecurityQuestionDialog;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.util.FileSizeUtil;
import com.lorririx.localplayer.util.PlayerDialogLauncher;
import com.lorririx.localplayer.util.VideoPlayerUtil;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.dialog.DialogMsgListener;
import com.lorririx.smart.common.util.AnalyticsUtils;
import com.lorririx.smart.common.util.ScreenSize;
import com.lorririx.smart.common.util.ScreenSizeUtil;
import com.lorririx.smart.common.util.ToastUtils;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.playsdk.popup2.DialogUtils;
import com.lorririx.smart.scan.db.LocalVideoDao;
import com.lorririx.smart.scan.db.SortOption;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件详情列表
 * 
 */
public class FilmListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
       OptionSelectListener, AdapterCallback, DeleteStateListener, DialogMsgListener{
    
    /**
     * Intent extra keys read in initDate: the folder to list and an optional title that overrides
     * the folder name.
     */
    public static final String INTENT_DIR_PATH = "intent_dir_path";
    public static final String FILE_LIST_ACTICITY_TITLE = "filmlist_activity_title";
    private LinearLayout llBottom;
    private ListView lvFile;
    /**
     * Receives the HANDLER_* messages posted by onRanking, onRankSuccess, onDeling and
     * onDelCallback.
     */
    private FilmListActivityViewHandler handler;
    /**
     * Replaced on every sortList call and passed whole to the player as its playlist.
     */
    List<FileListItem> videoFileItems;
    FileListAdapter adapter;
    private String folderPath;
    private ImageView ivTitleLeft;
    private TextView tvName;
    private ImageView ivTitleRight;
    private ImageView ivRightSecond;
    private TextView tvChangePwd;
    private TextView tvRename;
    private TextView tvPrivateFolder;
    private TextView tvPrivacy;
    private TextView tvDelList;
    private TextView tvDelFile;
    /**
     * Index 0..3 of the last applied sort type, reapplied in onResume; starts as name order.
     */
    private int rankPosition = 0;
    /**
     * 0 is normal mode (return closes the screen, right icon opens the sort popup), 1 is selection
     * mode (return clears the selection, right icon toggles select-all); set only by hideBottom
     * and showBottom.
     */
    private int currentIcon = 0;
    /**
     * Descending flag per sort type, indexed by rankPosition and handed to the sort popup, so only
     * types 0 to 3 are valid.
     */
    private boolean[] ranksIcon = new boolean[]{false,false,false,false};
    /**
     * What-codes for messages sent to handler.
     */
    private static final int HANDLER_RANK_SUCC = 1;
    private static final int HANDLER_RANKING = 2;
    private static final int HANDLER_DEL_FILE = 3;
    private static final int HANDLER_DELING = 4;
    /**
     * Title restored by hideBottom when selection mode ends.
     */
    private String folderName = "";
    /**
     * Most recently created dialog; showDialog shows it and registers this activity as its
     * listener.
     */
    private BaseDialogFragment dialog;
    private View viewBar;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pad mode allows sensor rotation; otherwise the screen is locked to portrait.
        if (PrefsManager.getInstance(this).isPadModeEnabled()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_film_list);
        setImmerseLayout(findViewById(R.id.view_status_bar));
        // Created before onResume so the first sortList can post to it.
        handler = new FilmListActivityViewHandler(this);
        initViews();
        
        // Runs after initViews because it writes into tvName.
        initDate();
    }
    
    /**
     * 初始化数据
     */
    private void initDate() {
        Bundle bundle = getIntent().getExtras();
        folderPath = bundle.getString(INTENT_DIR_PATH);
        folderName = bundle.getString(FILE_LIST_ACTICITY_TITLE);
        // An explicit title wins; otherwise the last path segment is used, e.g. "/sdcard/Movies"
        // gives "Movies", and a path with no slash is used whole.
        if (!TextUtils.isEmpty(folderName)) {
            tvName.setText(folderName);
        }else if (!TextUtils.isEmpty(folderPath)) {
            folderName = folderPath.substring(folderPath.lastIndexOf("/") + 1);
            tvName.setText(folderName);
        }
    }
    
    /**
     * activity生命周期中的Resume事件
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the database on every resume with the stored type and direction; the first
        // run sorts by name ascending.
        sortList(rankPosition, ranksIcon[rankPosition]);
    }
    
    /**
     * activity生命周期中的Destroy事件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    
    
    /**
     * 关联资源id
     */
    private void initViews() {
        ivTitleLeft = (ImageView) findViewById(R.id.iv_title_return);
        tvName = (TextView)findViewById(R.id.tv_title_name);
        ivTitleRight = (ImageView) findViewById(R.id.iv_title_rank);
        tvChangePwd = (TextView) findViewById(R.id.changePwd);
        tvRename = (TextView) findViewById(R.id.renameFolder);
        tvPrivateFolder = (TextView) findViewById(R.id.privateFolder);
        tvPrivacy = (TextView) findViewById(R.id.privacyMode);
        tvDelList = (TextView) findViewById(R.id.delFromList);
        tvDelFile = (TextView) findViewById(R.id.delFile);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        lvFile = (ListView) findViewById(R.id.file_list);
        viewBar = findViewById(R.id.view_status_bar);
        ivRightSecond = (ImageView) findViewById(R.id.iv_title_scan);
        // The second title icon opens the player dialog (the iv_title_scan case in onClick).
        ivRightSecond.setVisibility(View.VISIBLE);
        ivTitleRight.setImageResource(R.drawable.title_more);
        ivRightSecond.setImageResource(R.drawable.entry_list_edit);
        ivRightSecond.setOnClickListener(this);
        // 初始化事件
        ivTitleLeft.setOnClickListener(this);
        ivTitleRight.setOnClickListener(this);
        tvRename.setOnClickListener(this);
        tvDelFile.setOnClickListener(this);
        tvDelList.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        adapter = new FileListAdapter(this,this);
        lvFile.setAdapter(adapter);
        lvFile.setOnItemClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // The return and right title buttons change meaning with currentIcon.
        switch (v.getId()) {
        case R.id.iv_title_return:
            //取消选择
            if(currentIcon == 1){
                adapter.clearSelection();;;
            }else{//返回按钮
                finish();
            }
            break;
        case R.id.iv_title_rank:
            //排序按钮
            if(currentIcon == 0){
                // The popup is sized to the full screen width.
                ScreenSize screenSize = new ScreenSize();
                ScreenSizeUtil.getScreenSize(this,screenSize);
                OptionsPopupWindow popupWindow = new OptionsPopupWindow(this, screenSize.getWidth(), this,ranksIcon);
                popupWindow.showAt(viewBar);
                // hideBottom runs last, so the bar ends hidden whatever dealSelect chose.
                dealSelect();
                hideBottom();
            }else{
                // Selection mode stays on after the toggle, even when nothing is left selected, in
                // which case the title reads "0/N".
                adapter.toggleSelectAll();
                showBottom(adapter.getSelectedCount());
            }
            break;
        case R.id.renameFolder:
            // All bottom-bar actions ignore clicks while nothing is selected.
            if(!adapter.isNoneSelected()){
                showRenameDialog();
            }
            break;
        case R.id.delFile:
            if(!adapter.isNoneSelected()){
                showDelDialog();
            }
            break;
        case R.id.delFromList:
            if(!adapter.isNoneSelected()){
                // Must run before deleteSelected, because it finds the records to remove by their
                // selected flags.
                delListFromDb();
                adapter.deleteSelected();
                ToastUtils.showToastByResId(this, R.string.del_list_success);
                dealSelect();
                hideBottom();
                
            }
            break;
        case R.id.privacyMode:
            if(!adapter.isNoneSelected()){
                String pw = PrefsManager.getInstance(this).getPrivateModePassword();
                // An empty password means none is set yet; the security-question dialog comes
                // first, and its completion (fromDialog 3) calls removeToPrivate.
                if(pw.equals("")){
                    showCreatePassword();
                }else{
                    removeToPrivate();
                }
            }
            break;
        case R.id.iv_title_scan:
            PlayerDialogLauncher.showPlayerDialog(this);
            break;
        default:
            break;
        }
    }
    
    /**
     * 显示密保设置对话框
     */
    private void showCreatePassword() {
        dialog = SecurityQuestionDialog.newInstance();
        showDialog(SecurityQuestionDialog.class);
    }
    
    public boolean setPrivateVideoFile(){
        // Results are ANDed, so one failure makes the call return false. With A succeeding, B
        // failing and C succeeding, A is scanned, C is still added but not scanned, and false is
        // returned. Each selected item is flagged private even when adding it fails.
        boolean result = true;
        List<FileListItem> items = adapter.getItems();
        for (FileListItem fileListItem : items) {
            if(fileListItem.isSelected()){
                fileListItem.setPrivateMode(true);
                result &= LocalVideoDao.getInstance(this).addPrivateFile(fileListItem,getApplicationContext());
                if (result) {
                    FileSizeUtil.scanMediaFile(this, fileListItem.getOldPath());
                }
            }
        }
        return result;
    }
    
    private void showDelDialog() {
        // The user's answer comes back through onDialogMsg.
        dialog = PrivateModeConfirmFragment.newInstance();
        showDialog(RenameDialog.class);
    }
    
    private void showDialog(Class classed) {
        // A visible dialog is dismissed before showing again; the class name serves as the
        // fragment tag.
        if(dialog!=null){
            FragmentManager fm = getFragmentManager();
            if (dialog.isVisible()) {
                dialog.dismiss();
            }
            dialog.setListener(this);
            dialog.show(fm,classed.getName());
        }
    }
    private void delFileList() {
        // Hands the thread a copy of the whole list, not just the selected items, so it never
        // iterates the adapter's live list; progress and result come back through onDeling and
        // onDelCallback.
        List<FileListItem> items = new ArrayList<FileListItem>(adapter.getItems());
        FileDeleteThread thread = new FileDeleteThread(this, items, this);
        thread.start();
    }
    /**
     * Removes every selected item from the database.
     */
    private synchronized void delListFromDb() {
        List<FileListItem> items = adapter.getItems();
        for (int i = 0; i<items.size();i++) {
            FileListItem item = items.get(i);
            if(item.isSelected()){
                LocalVideoDao.getInstance(this).deleteOtherFiles(item);
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileListItem itemAtPosition = (FileListItem) lvFile.getItemAtPosition(position);
        // The bottom bar's visibility, not currentIcon, decides between selecting and playing.
        if(llBottom.getVisibility() == View.VISIBLE){
            adapter.toggleSelection(itemAtPosition);
        }else{
            onclickPlay(itemAtPosition);
        }
    }
    
    /**
     * 点击事件
     * @param fileListItem
     */
    public void onclickPlay(FileListItem fileListItem){
        // Starts playback at the item's stored play time, with the current sorted list as the
        // playlist.
        VideoPlayerUtil.startVideoPlayer(this, fileListItem, (ArrayList<FileListItem>) videoFileItems, fileListItem.getPlayTime(), null);
        AnalyticsUtils.countEvent(this, "click_video_list");
    }
    
    @Override
    public void onAdapterCallback(int type) {
        // Type 0 refreshes the bar from the selection count; other types are ignored.
        switch (type) {
        case 0:
           dealSelect();
            break;

        default:
            break;
        }
    }

    /**
     * 刷新底部，权限列表
     */
    private void dealSelect() {
        // Any selection enters or refreshes selection mode; zero leaves it.
        int count = adapter.getSelectedCount();
        if(count > 0){
            showBottom(count);
        }else {
            hideBottom();
        }
    }
    /**
     * 隐藏底部列表
     */
    private void hideBottom() {
        currentIcon = 0;
        ivTitleRight.setImageResource(R.drawable.title_more);
        // The right icon is hidden when the list is empty, since there is nothing to sort.
        int visible = adapter.isItemsEmpty() ? View.GONE:View.VISIBLE;
        ivTitleRight.setVisibility(visible);
        llBottom.setVisibility(View.GONE);
        tvName.setText(folderName);
        ivRightSecond.setVisibility(View.VISIBLE);
    }
    /**
     * 
     * 展示底部权限列表
     * @param count
     */
    private void showBottom(int count) {
        // Title shows selected over total, e.g. "2/5".
        tvName.setText(count+"/"+adapter.getCount());
        currentIcon = 1;
        changeSelectAllState();
        
        ivRightSecond.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        // Rename is offered only for a single selection because renameSelectedFile acts on one selected
        // item.
        if(count == 1){
            tvRename.setVisibility(View.VISIBLE);
        }else{
            tvRename.setVisibility(View.GONE);
        }
        
        // The privacy action is offered only while private mode is switched on.
        if(PrefsManager.getInstance(this).isPrivateModeState()){
            tvPrivacy.setVisibility(View.VISIBLE);
        }else{
            tvPrivacy.setVisibility(View.GONE);
        }
        tvDelList.setVisibility(View.VISIBLE);
        tvDelFile.setVisibility(View.VISIBLE);
    }

    /**
     * 改变全选，取消全选
     */
    private void changeSelectAllState() {
        // Shows cancel-all when every item is selected, select-all otherwise.
        if(adapter.isAllSelected()){
            ivTitleRight.setImageResource(R.drawable.play_list_cancel_all);
        }else{
            ivTitleRight.setImageResource(R.drawable.play_list_select_all);
        }
    }

    @Override
    public void onDialogMsg(int fromDialog, String msg, int msgType) {
       // For the rename case, msg carries the new base name.
       switch (fromDialog) {
        case 3:
            // 密码设置完成
            removeToPrivate();
            break;
        case 1:
            // 重命名
            renameSelectedFile(msg);
            break;
        case 2:
            // 删除文件
            delFileList();
            // The thread has only just started, so the items are still selected and the bar stays
            // until delFileHandler runs.
            dealSelect();
            break;
        default:
            break;
        }
        
    }

    private void removeToPrivate() {
        // On success the selected items are removed from the list; on failure they stay selected
        // and Android 4.4 and later shows a permission dialog instead of the failure toast.
        if (setPrivateVideoFile()) {
            dealSelect();
            adapter.deleteSelected();
            hideBottom();
            ToastUtils.showToastByResId(getApplicationContext(),
                    R.string.sucess_delete_from_list);
        } else {
            if (DialogUtils.isAtLeastKitKat()) {
                DialogUtils.showNoPermissionDialog(this);
            } else {
                ToastUtils.showToastByResId(getApplicationContext(),
                        R.string.fail_delete_from_list);
            }
        }
    }
    /**
     * 重命名
     * @param name
     */
    private void renameSelectedFile(String name) {
        FileListItem selectedItem = adapter.getSelectedItem();
        if(selectedItem!=null){
            String oldPath = selectedItem.getPath(this);
            if(!TextUtils.isEmpty(oldPath)){
                File file = new File(oldPath);
                if(file.exists()){    
                    String newFileName;
                    String extension = "";
                    // Keeps the old extension: renaming "clip.mp4" to "holiday" gives
                    // "holiday.mp4" in the same folder, "a.tar.gz" keeps only "gz", and a name
                    // with no dot gets none.
                    if (file.getName().contains(".")) {
                        extension = file.getName().substring(
                                file.getName().lastIndexOf(".") + 1,
                                file.getName().length());
                    }
                    String parentDir = file.getParent();
                    
                    if (!TextUtils.isEmpty(extension)) {
                        newFileName = name + "." + extension;       
                    }else{
                        newFileName = name;
                    }
                    String newPath = parentDir + File.separator + newFileName;
                    boolean renamed = false;
                    // Cache items are not renamed on disk; only their stored name changes, and
                    // their path is kept.
                    if(!selectedItem.isCache()){
                        renamed = file.renameTo(new File(newPath));
                    }else{
                        renamed = true;
                    }
                    if(renamed || selectedItem.isCache()){
                        hideBottom();
                        // The database record and the item are updated only after a disk rename
                        // succeeds, or for cache items.
                        LocalVideoDao.getInstance(this).updateName(selectedItem,newFileName);
                        selectedItem.setName(newFileName);
                        if(!selectedItem.isCache()){
                            selectedItem.setPath(newPath);
                        }
                        adapter.clearSelection();
                        // Asks the media scanner to pick up the file at its new path.
                        FileSizeUtil.scanMediaFile(this, newPath);
                    }else{
                        // On Android 4.4 and later a failed rename shows the permission dialog
                        // instead of a toast.
                        if (DialogUtils.isAtLeastKitKat()) {
                            DialogUtils.showNoPermissionDialog(this);
                        } else {
                            ToastUtils.showToastByResId(this, R.string.fail_rename);
                        }
                    }                
                }else{
                    ToastUtils.showToastByResId(this, R.string.no_file_exists);
                }
            }
        }
        
    }

    @Override
    public void onPopMsg(int type ,boolean isDesc) {
        sortList(type,isDesc);
    }
    
    private void sortList(int type, boolean isDesc){
        // Unknown types keep name order here, but onRankSuccess then indexes ranksIcon with the
        // same type, so only 0 to 3 work.
        SortOption sortOption = SortOption.SORT_BY_NAME;
        switch (type) {
        case 0:
            sortOption = SortOption.SORT_BY_NAME;
            break;
        case 1:
            sortOption = SortOption.SORT_BY_DURATION_ASC;
            break;
        case 2:
            sortOption = SortOption.SORT_BY_LAST_PLAYTIME;
            break;
        case 3:
            sortOption = SortOption.SORT_BY_FILE_SIZE;
            break;
        default:
            break;
        }
        // The query runs on the calling thread; the adapter is not touched here, and onRankSuccess
        // posts HANDLER_RANK_SUCC for the handler to act on.
        videoFileItems = LocalVideoDao.getInstance(this).queryVideosByParentSorted(folderPath, false, sortOption.setDescending(isDesc));
        onRankSuccess(type, isDesc);
    }
    
    /**
     * 重命名
     */
    private void showRenameDialog() {
        dialog = RenameDialog.newInstance(null);
        showDialog(RenameDialog.class);
    }
    
    public void onRanking(){
        handler.sendEmptyMessage(HANDLER_RANKING);
    }

    public void onRankSuccess(int type, boolean isDesc) {
        // Stored so onResume and the sort popup reuse the same type and direction.
        rankPosition = type;
        ranksIcon[type] = isDesc;
        handler.sendEmptyMessage(HANDLER_RANK_SUCC);
    }

    @Override
    public void onDeling() {
        handler.sendEmptyMessage(HANDLER_DELING);
    }

    final void delFileHandler(Message msg){
        // msg.arg1 is a string resource id; both ids are resolved and compared as text. A failure
        // on Android 4.4 and later shows the permission dialog and keeps the selection. Any other
        // result shows a toast and removes the selected items.
        if (getString(R.string.fail_delete_file).equals(getString(msg.arg1)) &&
                DialogUtils.isAtLeastKitKat()) {
            DialogUtils.showNoPermissionDialog(this);
        } else {
            ToastUtils.showToastByResId(this, msg.arg1);
            adapter.deleteSelected();
            hideBottom();
        }
    }
    
    @Override
    public void onDelCallback(int msg) {
        // Database records are removed first, while the items are still selected; the resource id
        // then goes in arg1 so delFileHandler can update the UI from the handler.
        delListFromDb();
        Message obtainMessage = handler.obtainMessage();
        obtainMessage.what = HANDLER_DEL_FILE;
        obtainMessage.arg1 = msg;
        handler.sendMessage(obtainMessage);
    }
}
