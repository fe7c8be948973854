/*
 * Lists the videos kept in private mode. The user can play one, or select several to rename, drop
 * from the list, delete, or take out of private mode. sortList builds the list from
 * LocalVideoDao.queryVideosSorted, and onResume reruns it with the last sort choice; the adapter
 * only gets the new list when ViewHandler handles HANDLER_RANK_SUCC. currentIcon records whether
 * the title bar is in normal or selection mode, and the bottom bar's visibility decides whether a
 * row tap plays the video or toggles it. Dialog results come back through onDialogMsg, and
 * deletion progress comes back through DeleteStateListener callbacks that post messages to
 * ViewHandler.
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
import com.lorririx.localplayer.adapter.FileListAdapter2;
import com.lorririx.localplayer.task.AdapterCallback;
import com.lorririx.localplayer.task.DeleteStateListener;
import com.lorririx.localplayer.task.FileDeleteThread;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.dialog.OptionSelectListener;
import com.lorririx.localplayer.dialog.OptionsPopupWindow;
import com.lorririx.localplayer.dialog.PrivateModeConfirmFragment;
import com.lorririx.localplayer.dialog.RenameDialog;
import com.lorririx.localplayer.util.FileSizeUtil;
import com.lorririx.localplayer.util.VideoPlayerUtil;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.dialog.DialogMsgListener;
import com.lorririx.smart.common.util.AnalyticsUtils;
import com.lorririx.smart.common.util.FileOperationUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.ScreenSize;
import com.lorririx.smart.common.util.ScreenSizeUtil;
import com.lorririx.smart.common.util.ToastUtils;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.scan.db.LocalVideoDao;
import com.lorririx.smart.scan.db.SortOption;
import com.lorririx.statistics.sender.CountManager;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivateVideoFileActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OptionSelectListener, AdapterCallback, DeleteStateListener, DialogMsgListener {

    private TextView tvRename, tvChangePwd, tvPrivateFolder, tvPrivacy, tvDelList,
        tvDelFile, tvName;
    private ImageView ivTitleLeft, ivTitleRight;
    private View viewBar;
    private ListView lvFile;
    private LinearLayout llBottom;
    FileListAdapter2 adapter;
    /**
     * Descending flag for each sort position 0 to 3, indexed by rankPosition; the options popup
     * receives it and onRankSuccess updates it, so each sort remembers its own direction.
     */
    private boolean[] ranksIcon = {false, false, false, false};// 标题上的按钮图标
    private String folderName = "";
    private BaseDialogFragment dialog;
    private String folderPath;
    // 视频数据源
    List<FileListItem> videoFileItems;
    /**
     * Message codes that ViewHandler switches on as the literal values 1 to 4, so these numbers
     * must stay in step with it.
     */
    private static final int HANDLER_RANK_SUCC = 1;
    private static final int HANDLER_RANKING = 2;
    private static final int HANDLER_DEL_FILE = 3;
    private static final int HANDLER_DELING = 4;

    private ViewHandler handler;
    public static final String INTENT_DIR_PATH = "intent_dir_path";

    /**
     * Last sort position applied; onResume reuses it together with its direction in ranksIcon.
     */
    private int rankPosition = 0;
    /**
     * 0 in normal mode, where the title button opens the sort popup and back leaves; 1 in
     * selection mode, where the title button toggles select-all and back clears the selection.
     */
    private int currentIcon = 0;

    /**
     * activity's lifecycle methods
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In pad mode the orientation follows the sensor; otherwise it is locked to portrait.
        if(PrefsManager.getInstance(this).isPadModeEnabled()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.p_folder);
        setImmerseLayout(findViewById(R.id.titlebar));
        AnalyticsUtils.countEvent(this, "click_private");
        // The handler must exist before onResume, because sortList posts HANDLER_RANK_SUCC to it.
        handler = new ViewHandler(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the sorted list on every resume; videoFileItems is assigned synchronously, so
        // the visibility check below sees the fresh list even though the adapter is updated later
        // by the handler.
        sortList(rankPosition, ranksIcon[rankPosition]);
        if(ivTitleRight !=null && (videoFileItems != null)){
        if(videoFileItems.size() > 0){
            ivTitleRight.setVisibility(View.VISIBLE);
        } else {
            ivTitleRight.setVisibility(View.GONE);
        }}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        ivTitleLeft = (ImageView) findViewById(R.id.title_back);
        tvName = (TextView) findViewById(R.id.title_name);
        tvName.setText(R.string.pv_private_mode_home);

        ivTitleRight = (ImageView) findViewById(R.id.title_sort);
        tvChangePwd = (TextView) findViewById(R.id.private_changepw);
        tvRename = (TextView) findViewById(R.id.folder_rename);
        tvPrivateFolder = (TextView) findViewById(R.id.private_folder);
        tvPrivacy = (TextView) findViewById(R.id.private_start);
        tvPrivacy.setText(R.string.pv_private_exit);

        tvDelList = (TextView) findViewById(R.id.folder_del);
        tvDelFile = (TextView) findViewById(R.id.folder_del_file);
        llBottom = (LinearLayout) findViewById(R.id.handle_layout);
        lvFile = (ListView) findViewById(R.id.folder_listview);
        viewBar = findViewById(R.id.titlebar);

        ivTitleRight.setImageResource(R.drawable.title_all_selector);

        ivTitleLeft.setOnClickListener(this);
        ivTitleRight.setOnClickListener(this);
        tvRename.setOnClickListener(this);
        tvDelFile.setOnClickListener(this);
        tvDelList.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);

        adapter = new FileListAdapter2(this, this);
        lvFile.setAdapter(adapter);
        lvFile.setOnItemClickListener(this);//Item点击事件
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back://左上角返回按钮
            // In selection mode, back ends multi-select instead of closing the screen.
            if (currentIcon == 1) {//判断之前是否有选中按钮
                adapter.clearSelection();//清除之前被选中的Item的状态，中断多选行为
            } else {
                finish();
            }
            break;
        case R.id.title_sort:
            //判断当前为全选或非全选状态
            if (currentIcon == 0) {
                ScreenSize sizePtl = new ScreenSize();//获取屏幕尺寸，并记录到sizePtl中去
                ScreenSizeUtil.getScreenSize(this, sizePtl);//调用函数，作用为获取屏幕尺寸，并记录到sizePtl中去
                //设置排序等级方法
                new OptionsPopupWindow(this, sizePtl.getWidth(), this, ranksIcon).showAt(viewBar);
                // dealSelect followed by hideBottom always leaves the bar hidden and the title
                // reset while the popup is open.
                dealSelect();
                hideBottom();
            } else {
                adapter.toggleSelectAll();//设置全选或取消
                showBottom(adapter.getSelectedCount());//显示下方操作栏
            }
            break;
        case R.id.folder_rename:
            // The rename button is only shown when exactly one item is selected, and
            // renameSelectedFile acts on adapter.getSelectedItem.
            if(!adapter.isNoneSelected()) {//判断当前Item是否被选中
                showRenameDialog();//调出重命名弹窗
            }
            break;
        case R.id.folder_del:
            //执行逻辑并未点击移出按钮方法基本一致
            if(!adapter.isNoneSelected()){
                // Records are deleted before removeSelected, because delListFromDb finds its
                // targets by the selection flags on the adapter's items.
                delListFromDb();// 从数据库中删除视频记录
                adapter.removeSelected();
                ToastUtils.showToastByResId(this, R.string.file_delete_list_ok);
                dealSelect();
                hideBottom();
            }

            break;
        case R.id.private_start://解除隐私按钮
            // Same steps as removeFromPrivate, run here without a confirmation dialog.
            if(!adapter.isNoneSelected()){
                removeSelectedFromPrivate();
                dealSelect();
                adapter.removeSelected();
                hideBottom();
            }
            break;
        case R.id.folder_del_file:
            if (!adapter.isNoneSelected()) {
                // Confirming the dialog calls onDialogMsg with where 2, which starts the file
                // deletion.
                showDelDialog();
            }
            break;
        default:
            break;
        }
    }

    /**
     * For each selected item, clears its private flag and asks the DAO to remove it from private
     * storage; the old path goes to the media scanner only when the DAO reports success. Selection
     * flags are left as they are, so callers remove the rows afterwards.
     */
    public void removeSelectedFromPrivate() {
        //判断选中文件
        List<FileListItem> itemList = adapter.getItems();
        for(FileListItem item : itemList) {
            if(item.isSelected()) {
                item.setPrivateMode(false); // 移出隐私需要在此条件内
                if(LocalVideoDao.getInstance(this).removePrivateFile(item, getApplicationContext())) {
                    FileSizeUtil.scanMediaFile(this, item.getOldPath()); // 将移出后的路径加入图库

                }
            }
        }
    }

    /**
     * 弹出删除确认窗口
     */
    private void showDelDialog() {
        dialog = PrivateModeConfirmFragment.newInstance();
        showDialog(RenameDialog.class);
    }

    /**
     * Dismisses the dialog first if it is visible, then registers this activity as listener so
     * results arrive in onDialogMsg; does nothing when no dialog has been created.
     */
    private void showDialog(Class clazz) {
        if (dialog != null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (dialog.isVisible()) {
                dialog.dismiss();
            }
            dialog.setListener(this);
            dialog.show(fragmentManager, clazz.getName());
        }
    }

    /**
     * 文件删除
     */
    private void delFileList() {
        // The thread gets a copy of the adapter's list, so later changes to the adapter do not
        // change what it walks; it reports back through onDeling and onDelCallback.
        new FileDeleteThread(this, new ArrayList<FileListItem>(adapter.getItems()), this).start();
    }

    //从数据库删除该字段
    private void delListFromDb() {
        // Acts only on selected items; list removal and onDelCallback both use it.
        List<FileListItem> itemList = adapter.getItems();
        for(FileListItem item : itemList) {
            if (item.isSelected()) {
                LogHelper.info("PrivateVideoFileActivity", "------要删除的视频文件-----" + item.getOldPath());
                LocalVideoDao.getInstance(this).deleteOtherFiles(item);
            }
        }
    }
    
    //onItemClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileListItem item = (FileListItem) lvFile.getItemAtPosition(position);
        // A visible bottom bar means selection mode, so a tap toggles the row instead of playing
        // it.
        if(llBottom.getVisibility() == View.VISIBLE) {//如果底部菜单时可见的
            adapter.toggleItem(item);//设置当前的Item选中状态
        } else {
            onclickPlay(item);//播放视频文件
        }
    }

    //onClickPlay
    public void onclickPlay(FileListItem item) {
        // Passes the whole current list as the playlist and the item's stored play time as the
        // start position.
        VideoPlayerUtil.startVideoPlayer(
                this,item,
                (ArrayList<FileListItem>) videoFileItems,//必须为<>里的参数所在类的子类
                item.getPlayTime(),
                null);
        TCAgent.onEvent(this, "click_private");//统计
        AnalyticsUtils.countEvent(this, "click_video_private");//统计
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", "private");
        CountManager.reportWithParams(this, "vv", map);//统计
    }

    /**
     * AdapterCallback
     */
    @Override
    public void onAdapterCallback(int type) {
        // Only type 0 triggers a recount of the selection; other types are ignored.
        if(type == 0) {
            dealSelect();
        }
    }

    /**
     * 根据选中数量显示或隐藏底部菜单
     */
    private void dealSelect() {
        // For example, 0 selected hides the bar and 3 selected shows it with the title "3/N".
        int selected = adapter.getSelectedCount();//获取到当前被选中的Item数量
        if(selected > 0) {
            showBottom(selected);
        } else {
            hideBottom();
        }
    }

    private void hideBottom() {
        // Returning to mode 0 makes the title button open the sort popup again; the button is
        // hidden when the adapter is empty.
        currentIcon = 0;
        ivTitleRight.setImageResource(R.drawable.title_all_selector);//设置切换按钮的图片
        int visible = adapter.isEmpty() ? View.GONE : View.VISIBLE;//判断是否为空文件夹，并决定按钮是否可见
        ivTitleRight.setVisibility(visible);
        llBottom.setVisibility(View.GONE);
        tvName.setText(getResources().getString(R.string.pv_private_mode_home));
    }

    /**
     * 底部菜单显现
     * @param count 代表着当前获得选中的item数量
     */
    private void showBottom(int count) {
        // For example, 2 of 7 items selected shows "2/7".
        tvName.setText(count + "/" + adapter.getCount()); // 设置显示当前已勾选几个
        currentIcon = 1;
        changeSelectAllState();
        llBottom.setVisibility(View.VISIBLE);
        if(count == 1) {
            // Rename needs exactly one target, so the button is shown only when count is 1.
            tvRename.setVisibility(View.VISIBLE);
        } else {
            tvRename.setVisibility(View.GONE);
        }
        tvPrivacy.setVisibility(View.VISIBLE);
        tvDelList.setVisibility(View.VISIBLE);
        tvDelFile.setVisibility(View.VISIBLE);
    }

    /**
     * 全选按钮标志设定
     */
    private void changeSelectAllState() {
        if(adapter.isAllSelected()) {
            ivTitleRight.setImageResource(R.drawable.title_selected);
        } else {
            ivTitleRight.setImageResource(R.drawable.title_unselected2);
        }
    }

    /**
     * 弹窗中方法返回，以及具体功能逻辑
     */
    @Override
    public void onDialogMsg(int where, String text, int centerbtn) {
        // where 1 renames with the entered text, 2 is a confirmed file delete, 3 removes the items
        // from private mode, and any other value is ignored.
        switch (where) {
            case 1:
                renameSelectedFile(text);
                break;
            case 2:
                delFileList();
                // Items are still selected at this point; the rows are removed later when
                // ViewHandler handles HANDLER_DEL_FILE.
                dealSelect();
                hideBottom();
                break;
            case 3:
                removeFromPrivate();
                break;
            default:

                break;
        }
    }

    /**
     * 移出隐私模式
     */
    private void removeFromPrivate() {
        removeSelectedFromPrivate();
        dealSelect();
        adapter.removeSelected();
        hideBottom();
    }

    private void renameSelectedFile(String newName) {
        // Nothing happens if the adapter returns no selected item.
        FileListItem folderItem = adapter.getSelectedItem();
        if(folderItem != null) {
            // Checks that a file named after the item's getNewName plus videoExtension exists in
            // the temp directory; if it is missing, a "not exists" toast is shown and nothing
            // changes.
            String temPath = FileOperationUtils.getTempDirPath(getApplicationContext())
                    + File.separator + folderItem.getNewName() + "." + FileOperationUtils.videoExtension;
            LogHelper.info("zony","----------------------path:"+temPath);
            File file = new File(temPath);
            if(file.exists()) {

                boolean r = false;
                // Cache items skip renameItem, so r stays false, but the condition below still
                // sends them to the else branch: they are renamed only in the database and in
                // memory.
                if(!folderItem.isCache()) {
                    r = FileOperationUtils.renameItem(getApplicationContext(), folderItem, newName);
                }
                // A failed file rename of a non-cache item shows a toast and leaves the selection
                // and the bottom bar as they were.
                if(!r && !folderItem.isCache()) {
                    ToastUtils.showToastByResId(this, R.string.pv_private_fail_rename);
                } else {
                    hideBottom();
                    String temStr = folderItem.getSuffix();
                    // With no suffix the stored name is the new name alone; otherwise, e.g. newName "clip"
                    // and suffix "mp4" give "clip.mp4".
                    if(TextUtils.isEmpty(temStr)) {
                        temStr = newName;
                    } else {
                        temStr = newName + "." + temStr;
                    }
                    LocalVideoDao.getInstance(this).updateName(folderItem, temStr);
                    folderItem.setName(temStr);
                    folderItem.setPyName(temStr);
                    // The path is rebuilt from the parent directory and the new full name, so it
                    // agrees with the name stored above.
                    folderItem.setPath(folderItem.getParent() + File.separator + temStr);
                    // The new name and background save happen only after a real file rename
                    // succeeded.
                    if(r && !folderItem.isCache()) {
                        folderItem.setNewName(newName);
                        FileOperationUtils.saveInfoInBackground(getApplicationContext(), folderItem);
                    }
                    adapter.clearSelection();
                }
            } else {
                ToastUtils.showToastByResId(this, R.string.pv_private_not_exists);
            }
        }
    }

    /**
     * 此处的参数position被复赋值为排序顺序
     * @param position 排序
     * @param desc 排序方式
     */
    @Override
    public void onPopMsg(int position, boolean desc) {
        // position here is the sort index 0 to 3 chosen in the popup.
        sortList(position, desc);
    }

    /**
     * 实现排序
     * @param position
     * @param desc
     */
    private void sortList(int position, boolean desc) {
        // Positions 0 to 3 map to name, duration, last play time and file size; any other value
        // keeps the name sort.
        SortOption sortBy = SortOption.SORT_BY_NAME;
        switch(position) {
            case 0:
                sortBy = SortOption.SORT_BY_NAME;
                break;
            case 1:
                sortBy = SortOption.SORT_BY_DURATION_ASC;
                break;
            case 2:
                sortBy = SortOption.SORT_BY_LAST_PLAYTIME;
                break;
            case 3:
                sortBy = SortOption.SORT_BY_FILE_SIZE;
                break;
            default:
                break;
        }
        videoFileItems = LocalVideoDao.getInstance(this).queryVideosSorted(true, sortBy.setDescending(desc));
        // position must be 0 to 3, since ranksIcon has four slots and a larger index throws.
        onRankSuccess(position, desc);
    }

    /**
     * 调用创建重命名窗口方法
     */
    private void showRenameDialog() {
        dialog = RenameDialog.newInstance(null);
        showDialog(RenameDialog.class);
    }

    /**
     * 显示正在排序提示
     */
    public void onRanking() {
        // Posts the "sorting" toast through the handler.
        handler.sendEmptyMessage(HANDLER_RANKING);
    }

    public void onRankSuccess(int position, boolean desc) {
        rankPosition = position;
        ranksIcon[position] = desc;
        // The adapter receives videoFileItems when the handler processes this message, not inside
        // this call.
        handler.sendEmptyMessage(HANDLER_RANK_SUCC);
    }

    /**
     * 文件删除回调
     */
    @Override
    public void onDeling() {
        // Posts the "deleting" toast through the handler.
        handler.sendEmptyMessage(HANDLER_DELING);
    }

    @Override
    public void onDelCallback(int titleId) {
        // Database records of the still-selected items go first; then arg1 carries the toast
        // string id, and the handler shows it and removes the selected rows.
        delListFromDb();
        Message msg = handler.obtainMessage();
        msg.what = HANDLER_DEL_FILE;
        msg.arg1 = titleId;
        handler.sendMessage(msg);
    }

}
