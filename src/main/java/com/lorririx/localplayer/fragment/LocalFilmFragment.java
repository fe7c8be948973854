/*
 * Shows the local video folder list. On start it loads scanned folders and completed downloads
 * from their DAOs, builds a count label for each folder row, puts synthetic private-mode and
 * history rows at the top, and hands it all to FilmDirAdapter. When the adapter reports a selected
 * position, an action panel opens with buttons chosen by the row type; a plain tap opens the
 * private folder, plays the most recent item, or starts a folder list activity. Dialogs are held
 * in currentDialog and report back through onDialogMsg. Deletes run on worker threads and end in
 * FragmentHandler message 1. Broadcast receivers are registered in onCreateView and initViews and
 * unregistered in onDestroyView; they call refreshList or handleOperation.
 */
package com.lorririx.localplayer.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.activity.BfDownloadListActivity;
import com.lorririx.localplayer.activity.FilmListActivity;
import com.lorririx.localplayer.activity.PrivateVideoFileActivity;
import com.lorririx.localplayer.adapter.FilmDirAdapter;
import com.lorririx.localplayer.task.AdapterCallback;
import com.lorririx.localplayer.task.CacheDeleteThread;
import com.lorririx.localplayer.task.DeleteStateListener;
import com.lorririx.localplayer.task.FileDeleteThread;
import com.lorririx.localplayer.task.FragmentCallback;
import com.lorririx.localplayer.dialog.ChangePasswordDialog;
import com.lorririx.localplayer.dialog.OkButtonFragment;
import com.lorririx.localplayer.dialog.PasswordVerifyDialog;
import com.lorririx.localplayer.dialog.PrivateModeConfirmFragment;
import com.lorririx.localplayer.dialog.RenameDialog;
import com.lorririx.localplayer.dialog.SecurityQuestionDialog;
import com.lorririx.localplayer.dialog.SingleButtonFragment;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.receiver.LocalScanReceiver;
import com.lorririx.localplayer.util.PlayerDialogLauncher;
import com.lorririx.localplayer.util.VideoPlayerUtil;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.dialog.DialogMsgListener;
import com.lorririx.smart.common.prefs.app.HistoryPreferences;
import com.lorririx.smart.common.util.ActivityLauncher;
import com.lorririx.smart.common.util.AnalyticsUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.StoragePaths;
import com.lorririx.smart.common.util.ToastUtils;
import com.lorririx.smart.dl.database.DownloadDao;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.FolderListItem;
import com.lorririx.smart.play.util.MediaPathChecker;
import com.lorririx.smart.playsdk.popup2.FormatUtils;
import com.lorririx.smart.playsdk.prefs.PlayerSettings;
import com.lorririx.smart.scan.db.LocalVideoDao;
import com.lorririx.smart.scan.util.ScanHelper;
import com.lorririx.statistics.sender.CountManager;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the adapter's callback, the delete listener and each dialog's listener, so all of these
 * report back into this one instance.
 */
public class LocalFilmFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener
        , AdapterCallback, DeleteStateListener, DialogMsgListener {
    /**
     * Operation codes are boxed Integers. The history-play and history-download codes are compared
     * against historySource with ==, which relies on the same cached Integer instances.
     */
    private static final Integer OP_HIDE_PRIVATE = 1001;
    /**
     * Package-private so PrivateModeReceiver can pass it to handleOperation.
     */
    static final Integer OP_PRIVATE_OFF = 1002;
    public static final Integer OP_HISTORY_PLAY = 1003;
    public static final Integer OP_HISTORY_DOWNLOAD = 1004;
    private ImageView menuIcon;
    private TextView scanTitle;
    private ImageView refreshIcon;

    private TextView privateEntry;
    private TextView renameButton;
    private TextView hidePrivateButton;
    private TextView pathTab;
    private TextView removeFromListButton;
    private TextView hideHistoryButton;

    private TextView clearAllButton;
    private TextView deleteFolderButton;
    private LinearLayout actionPanel;
    private ListView listView;
    /**
     * Package-private because FragmentHandler calls removeSelected on it. It is created in
     * initViews, so refreshList and every click path need the view to exist first.
     */
    FilmDirAdapter fileListAdapter;
    private FragmentCallback activityCallback;
    private List<FolderListItem> folderList;
    /**
     * Holds folder paths the user has opened. buildFolderLabels calls setSelected(false) on rows
     * whose path is stored and setSelected(true) on the others; markRowSeen adds a path.
     */
    private HistoryPreferences selectionStore;
    /**
     * Set by each show method just before showDialog, which shows whatever instance this field
     * holds.
     */
    private BaseDialogFragment currentDialog;
    /**
     * Created in initViews. Both delete paths post message 1 to it, so the UI updates are applied
     * by FragmentHandler rather than by the delete thread.
     */
    FragmentHandler handler;
    private LocalScanReceiver scanReceiver;
    private PrivateModeReceiver privateModeReceiver;
    /**
     * The completed download with the largest non-zero timestamp, or null. Recomputed by every
     * refreshList.
     */
    private DownloadItem latestDownload;
    /**
     * Written by addHistoryFolder only while the history row is enabled; otherwise it keeps its
     * last value.
     */
    private FileListItem latestFile;
    /**
     * Completed downloads from DownloadDao. removeItem sets it to null, and refreshList reloads
     * it.
     */
    private ArrayList<DownloadItem> downloadItems;
    /**
     * Which source fills the history row: OP_HISTORY_PLAY, OP_HISTORY_DOWNLOAD, or null after the
     * clear button. It keeps its value across refreshes when neither fill method runs.
     */
    private Integer historySource;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on each view creation and unregistered in onDestroyView, so the pair stays
        // balanced when the view is recreated; the receiver instance itself is reused.
        registerScanReceiver();
        // Must be set here, before onStart calls refreshList, because buildFolderLabels and
        // updateFolderList read it.
        selectionStore = HistoryPreferences.getInstance(getActivity());
        return inflater.inflate(R.layout.fragment_film, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initViews(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before initViews registers it and before onDestroyView
        // unregisters it.
        privateModeReceiver = new PrivateModeReceiver(this);
    }

    /**
     * Builds the receiver and its ScanCallbackAdapter only once, then subscribes it to the three
     * scan-related actions. Priority 1000 places it early in the order of ordered broadcasts.
     */
    private void registerScanReceiver() {
        if(scanReceiver == null) {
            scanReceiver = new LocalScanReceiver();
            scanReceiver.setListener(new ScanCallbackAdapter(this));
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorririx.local.scan.action");
        filter.addAction("com.lorririx.local.scan.exception.action");
        filter.addAction("com.lorririx.localplayer.services.ThumbnailService");
        filter.setPriority(1000);
        // Registration is skipped when the fragment has no activity; unregisterScanReceiver checks
        // for the activity in the same way.
        if (getActivity() != null) {
            getActivity().registerReceiver(scanReceiver, filter);
        }
    }

    private void unregisterScanReceiver() {
        if (scanReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(scanReceiver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so counts and the history row are current after returning from a
        // list or player activity.
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads folders and completed downloads, then picks the newest download. Ties keep the earlier
     * index, and a maximum timestamp of 0 means no history download. Example: timestamps [0, 5, 5]
     * pick index 1; [0, 0] leaves latestDownload null.
     */
    public void refreshList() {
        folderList = LocalVideoDao.getInstance(getActivity()).queryFolders(false, 4);
        downloadItems = DownloadDao.getInstance(getActivity()).getCompletedDownloadItems();
        latestDownload = null;
        if (downloadItems != null && downloadItems.size() >= 1) {
            latestDownload = downloadItems.get(0);
            for (int index = 1; index < downloadItems.size(); index++) {
                if (downloadItems.get(index).getTimeStamp() > latestDownload.getTimeStamp()) {
                    latestDownload = downloadItems.get(index);
                }
            }
            if (latestDownload.getTimeStamp() == 0) {
                latestDownload = null;
            }
        }

        // When folderList is non-null, updateFolderList edits it in place (labels, prepended rows,
        // removed download row) before it goes to the adapter.
        updateFolderList(folderList);
        fileListAdapter.setData(folderList, downloadItems, latestDownload, historySource);
    }

    /**
     * Labels are built before the synthetic rows are inserted, so the private and history rows get
     * no count label and are never recorded as keys. Both rows are inserted at index 0 with
     * history added last, so history ends up first and private second.
     */
    private void updateFolderList(List<FolderListItem> list) {
        if (null == list) {
            list = new ArrayList<>();
        }
        List<String> keys = buildFolderLabels(list);
        boolean privateMode = PrefsManager.getInstance(getActivity()).isPrivateModeState();
        boolean historyState = PlayerSettings.getInstance(getActivity()).isHistoryAction();
        if (privateMode) {
            addPrivateFolder(list);
        }

        if (historyState) {
            addHistoryFolder(list);
        }

        // Rows without a path, such as the synthetic private row, are skipped. A download folder
        // row is dropped when there are no completed downloads.
        for (int i = 0; i < list.size(); i++) {
            FileListItem file = list.get(i).getFolderItem();
            if (file.getPath(getActivity()) != null) {
                if (file.getPath(getActivity()).contains("baofeng/.download") && downloadItems.size() == 0) {
                    list.remove(i);
                }
            }
        }
        // keys holds only stored paths that are still listed, so paths of folders that are no
        // longer listed drop out of the store.
        selectionStore.replaceHistory(keys);
    }

    /**
     * Sets each row's selected flag from the store and fills the file_count template by replacing
     * FILM_COUNT and NEW_FILM. The new_film text appears only when its number is positive. Returns
     * the paths that were already stored.
     */
    @NonNull
    private List<String> buildFolderLabels(List<FolderListItem> list) {
        String blankLabel = getResources().getString(R.string.file_count);
        String newFilm;
        String countText = getResources().getString(R.string.new_film);
        String key;
        CharSequence label;
        List<String> keys = new ArrayList<>();
        for (FolderListItem folder : list) {
            FileListItem file = folder.getFolderItem();
            key = file.getPath(getActivity());
            if (selectionStore.containsKey(key)) {
                file.setSelected(false);
                keys.add(key);
            } else {
                file.setSelected(true);
            }

            if (file.getPath(getActivity()).contains("baofeng/.download")) {
                // New downloads are the current total minus the count saved when the download
                // folder was last opened. Example: 7 downloads against a saved 4 gives diff 3, so
                // new_film is formatted with 3.
                int diff = downloadItems.size() - PlayerSettings.getInstance(getActivity()).getDownloadFilesCount();
                newFilm = "";
                if (diff > 0) {
                    newFilm = String.format(countText, diff);
                }
                label = TextUtils.replace(blankLabel, new String[]{"FILM_COUNT", "NEW_FILM"},
                                new String[]{String.valueOf(downloadItems.size()), newFilm});
            } else {
                newFilm = "";
                // For ordinary folders the number comes from LocalVideoDao. A positive value marks
                // the row as a key dir, which makes onItemClick call resetAppendedFlags when the
                // row is opened.
                int filmCount = LocalVideoDao.getInstance(getActivity()).getFolderMediaCount(key);
                if (filmCount > 0) {
                    newFilm = String.format(countText, filmCount);
                    file.setKeyDir(true);

                }
                label = TextUtils.replace(blankLabel, new String[]{"FILM_COUNT", "NEW_FILM"},
                                new String[]{String.valueOf(folder.getFileCount()), newFilm});
            }
            file.setMediaInfo(label.toString());
        }
        return keys;
    }

    /**
     * Paths that MediaPathChecker accepts open in the player dialog; all other paths go through
     * the existence check. The list is refreshed after either path.
     */
    public void playFile(FileListItem file) {
        if (file != null) {
            String path = file.getOldPath();
            if (MediaPathChecker.isMediaPath(path)) {
                PlayerDialogLauncher.openPlayer(getActivity(), path);
            } else {
                playOrReport(file, path);
            }
            refreshList();
        }
    }

    private void playOrReport(FileListItem file, String path) {
        File local = new File(path);
        // A missing file has its DAO entry removed and a toast is shown instead of playback.
        if (!local.exists()) {
            LocalVideoDao.getInstance(getActivity()).deleteOtherFiles(file);
            ToastUtils.showToastByResId(getActivity(), R.string.file_not_exist);
        } else {
            VideoPlayerUtil.startVideoPlayer(getActivity(), file, null, file.getPlayTime(), null);
        }
    }

    /**
     * Called by ScanCallbackAdapter when a scan completes. It ends the endless rotation started by
     * startScanFlow.
     */
    public void stopRotation() {
        refreshIcon.clearAnimation();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Called to set up handling interaction events with this fragment.
     *
     * @param activity Interface, provided by the host Activity,
     *                 for communication with other fragments.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FragmentCallback. The cast failure is rethrown with a
        // message that says so.
        try {
            activityCallback = (FragmentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement FragmentCallback.");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LocalFilmFragment.
     */
    public static LocalFilmFragment newInstance() {
        return new LocalFilmFragment();
    }

    /**
     * Each branch sets all seven panel buttons, so nothing shown for a previous selection stays
     * visible. Private rows get the private entry, hide-private and rename buttons; history rows
     * get hide-history and clear; any other row gets delete-folder, remove-from-list and rename.
     */
    private void showActionPanel(String type) {
        actionPanel.setVisibility(View.VISIBLE);

        if (TextUtils.equals(type, "file_type_private")) {
            privateEntry.setVisibility(View.VISIBLE);
            hidePrivateButton.setVisibility(View.VISIBLE);
            deleteFolderButton.setVisibility(View.GONE);
            removeFromListButton.setVisibility(View.GONE);
            hideHistoryButton.setVisibility(View.GONE);
            clearAllButton.setVisibility(View.GONE);
            renameButton.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(type, "file_type_history")) {
            hideHistoryButton.setVisibility(View.VISIBLE);
            clearAllButton.setVisibility(View.VISIBLE);
            hidePrivateButton.setVisibility(View.GONE);
            deleteFolderButton.setVisibility(View.GONE);
            removeFromListButton.setVisibility(View.GONE);
            renameButton.setVisibility(View.GONE);
            privateEntry.setVisibility(View.GONE);
        } else {
            deleteFolderButton.setVisibility(View.VISIBLE);
            removeFromListButton.setVisibility(View.VISIBLE);
            privateEntry.setVisibility(View.GONE);
            hidePrivateButton.setVisibility(View.GONE);
            hideHistoryButton.setVisibility(View.GONE);
            clearAllButton.setVisibility(View.GONE);
            renameButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Package-private because FragmentHandler calls it. It also clears the adapter's selection
     * along with hiding the panel.
     */
    final void hideActionPanel() {
        actionPanel.setVisibility(View.GONE);
        fileListAdapter.clearSelection();
    }

    /**
     * Dispatches the header and action-panel buttons. Several of these act on
     * fileListAdapter.getSelectedFolderItem, which is the row that opened the panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.film_refresh_icon:
                LogHelper.info("yyy", "----------------------");
                // The scan starts before the panel is hidden. The spinner keeps turning until
                // ScanCallbackAdapter calls stopRotation.
                startScanFlow();
                hideActionPanel();
                break;
            case R.id.film_scan_icon:
                if (activityCallback != null) {
                    activityCallback.onFragmentCallback(1);
                }
                break;
            case R.id.film_header_title_history_entry:
                PrefsManager prefs = PrefsManager.getInstance(getActivity());
                String savedPwd = prefs.getPrivateModePassword();
                // An empty stored password opens the setup dialog; any other value opens the
                // change-password dialog.
                if (savedPwd.equals("")) {
                    showPasswordSetup();
                } else {
                    showChangePasswordDialog();
                }
                break;
            case R.id.film_header_title_history_tab:
                // Rename type 0 is used for the private row and 1 for other rows. onDialogMsg
                // handles select 0 by renaming the private row in preferences and select 1 by
                // renaming the folder on disk.
                if (TextUtils.equals(fileListAdapter.getSelectedFolderItem().getFileType(), "file_type_private")) {
                    showRenameDialog(0);
                } else {
                    showRenameDialog(1);
                }
                break;
            case R.id.film_header_title_private_tab:
                handleOperation(OP_HIDE_PRIVATE);
                break;
            case R.id.film_header_tab_private_off:
                showDeleteFolderConfirm();
                break;
            case R.id.film_header_tab_button:
                // Removes the row and its DAO entries but leaves files on disk. The toast is shown
                // even when no row is selected.
                removeItem();
                ToastUtils.showToastByResId(getActivity(), R.string.remove_complete);
                break;
            case R.id.film_header_tab_clear:
                ToastUtils.showToastByResId(getActivity(), R.string.clear_complete);
                // Marking local videos finished and zeroing download timestamps empties both
                // history candidates. After the reset every download timestamp is 0, so
                // refreshList leaves latestDownload null.
                LocalVideoDao.getInstance(getActivity()).markAllFinished();
                DownloadDao.getInstance(getActivity()).resetTimeStamps();
                // Cleared so a history tap cannot start the item that filled the row before the
                // reset.
                historySource = null;
                refreshList();
                hideActionPanel();
                break;
            case R.id.film_header_title_history_setting:
                hideHistoryRow();
                break;
            default:
                break;
        }
    }

    /**
     * Besides the OP_HIDE_PRIVATE dialog, every call turns private mode off and removes the selected
     * row, whatever the type.
     */
    void handleOperation(Integer type) {
        if (OP_HIDE_PRIVATE == type) {
            currentDialog = OkButtonFragment.newInstance();
            showDialog(OkButtonFragment.class);
        }

        // With the flag off, updateFolderList stops adding the private row on later refreshes.
        PrefsManager.getInstance(getActivity()).setPrivateModeState(false);
        fileListAdapter.removeSelected();
        hideActionPanel();
    }

    /**
     * Turning the history setting off keeps updateFolderList from adding the history row again.
     * The row currently shown is removed from the adapter at once.
     */
    private void hideHistoryRow() {
        currentDialog = SingleButtonFragment.newInstance();
        showDialog(SingleButtonFragment.class);
        PlayerSettings.getInstance(getActivity()).setHistoryAction(false);
        fileListAdapter.removeSelected();
        hideActionPanel();
    }

    /**
     * The download folder sends a copy of every download, each marked as selecting, to
     * FileDeleteThread, with this fragment as listener, which ends in onDelCallback. Other folders
     * go to CacheDeleteThread through DeleteCallbackAdapter. Both paths end in FragmentHandler
     * message 1.
     */
    private void deleteSelectedFolderFiles() {
        FileListItem file = fileListAdapter.getSelectedFolderItem();
        if (file != null) {
            if (file.getPath(getActivity()).contains("baofeng/.download")) {
                for(int i = 0; i < downloadItems.size(); i++) {
                    DownloadItem download = downloadItems.get(i);
                    download.setSelecting(true);
                }
                new FileDeleteThread(getActivity(), new ArrayList<DownloadItem>(downloadItems), this, "download").start();
            } else {
                String path = file.getPath(getActivity());
                File imageRoot = new File(path);
                if (!imageRoot.exists()) {
                    ToastUtils.showToastByResId(getActivity(), R.string.file_not_exist);
                } else {
                    new CacheDeleteThread(getActivity(), path, new DeleteCallbackAdapter(this)).start();
                }
            }
        }
    }

    /**
     * The selected item is captured before its row leaves the adapter. For the download folder,
     * the in-memory list, the saved download count and every download record are cleared as well.
     */
    private void removeItem() {
        FileListItem file = fileListAdapter.getSelectedFolderItem();
        fileListAdapter.removeSelected();
        if(file != null) {
            String path = file.getPath(getActivity());

            if (file.getPath(getActivity()).contains("baofeng/.download")) {
                downloadItems = null;
                PlayerSettings.getInstance(getActivity()).setDownloadFilesCount(0);
                DownloadDao.getInstance(getActivity()).deleteAllDownloadItems();
            }
            // Runs for every folder type and deletes DAO entries under the path; the files
            // themselves are not touched.
            LocalVideoDao.getInstance(getActivity()).deleteItemsByParent(path);
            hideActionPanel();
        }
    }

    /**
     * 开始启动扫描流程
     */
    private boolean startScanFlow() {
        // The spinner starts only when ScanHelper reports that the scan started, and the click is
        // counted for analytics only in that case.
        if (ScanHelper.startScan(getActivity(), 1, "")) {
            startRotation(refreshIcon);
            AnalyticsUtils.countEvent(getActivity(), "click_scan");
            return true;
        } else {
            return false;
        }
    }

    private void showPasswordSetup() {
        currentDialog = SecurityQuestionDialog.newInstance();
        showDialog(SecurityQuestionDialog.class);
    }

    private void showChangePasswordDialog() {
        currentDialog = ChangePasswordDialog.newInstance();
        showDialog(ChangePasswordDialog.class);
    }

    private void showRenameDialog(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("rename", type);
        currentDialog = RenameDialog.newInstance(bundle);
        showDialog(RenameDialog.class);
    }

    private void showDeleteFolderConfirm() {
        currentDialog = PrivateModeConfirmFragment.newInstance();
        showDialog(RenameDialog.class);
    }

    private void showPasswordVerify() {
        currentDialog = PasswordVerifyDialog.newInstance();
        showDialog(PasswordVerifyDialog.class);
    }

    /**
     * Shows the dialog held in currentDialog, tagged with the given class name, and does nothing
     * when it is null. Setting this fragment as listener routes the dialog's result to
     * onDialogMsg.
     */
    private void showDialog(Class clazz) {
        if (currentDialog != null) {
            FragmentManager manager = getFragmentManager();
            if (currentDialog.isVisible()) {
                currentDialog.dismiss();
            }
            currentDialog.setListener(this);
            currentDialog.show(manager, clazz.getName());
        }
    }

    @Override
    public void onAdapterCallback(int pos) {
        if(pos == -1) {
            hideActionPanel();
        } else {
            FileListItem file = (FileListItem) fileListAdapter.getItem(pos);
            LogHelper.debug("LocalFilmFragment", file.getName());
            String type = file.getFileType();
            updatePrivateLabel();
            showActionPanel(type);
        }
    }

    /**
     * The handler is created first so delete callbacks always find it. The adapter is created
     * here, and onStart runs after onViewCreated, so refreshList always has an adapter to fill.
     */
    private void initViews(View v) {
        handler = new FragmentHandler(this);
        menuIcon = (ImageView) v.findViewById(R.id.film_scan_icon);
        scanTitle = (TextView) v.findViewById(R.id.film_header_title_text);
        refreshIcon = (ImageView) v.findViewById(R.id.film_refresh_icon);

        privateEntry = (TextView) v.findViewById(R.id.film_header_title_history_entry);
        // Called as soon as privateEntry is found, because it sets that view's text.
        updatePrivateLabel();
        renameButton = (TextView) v.findViewById(R.id.film_header_title_history_tab);
        hidePrivateButton = (TextView) v.findViewById(R.id.film_header_title_private_tab);
        pathTab = (TextView) v.findViewById(R.id.film_header_title_path_tab);
        removeFromListButton = (TextView) v.findViewById(R.id.film_header_tab_button);
        deleteFolderButton = (TextView) v.findViewById(R.id.film_header_tab_private_off);

        hideHistoryButton = (TextView) v.findViewById(R.id.film_header_title_history_setting);
        clearAllButton = (TextView) v.findViewById(R.id.film_header_tab_clear);
        actionPanel = (LinearLayout) v.findViewById(R.id.film_empty_container);
        listView = (ListView) v.findViewById(R.id.film_list_view);
        // The header button container is always hidden in this fragment.
        v.findViewById(R.id.film_header_title_btn_container).setVisibility(View.GONE);

        menuIcon.setImageResource(R.drawable.folder_menu);
        refreshIcon.setImageResource(R.drawable.book_refresh);

        menuIcon.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        privateEntry.setOnClickListener(this);
        renameButton.setOnClickListener(this);
        hidePrivateButton.setOnClickListener(this);
        pathTab.setOnClickListener(this);
        deleteFolderButton.setOnClickListener(this);
        clearAllButton.setOnClickListener(this);
        hideHistoryButton.setOnClickListener(this);
        removeFromListButton.setOnClickListener(this);

        fileListAdapter = new FilmDirAdapter(getActivity(), this);
        listView.setAdapter(fileListAdapter);
        listView.setOnItemClickListener(this);
        // Registered after the adapter exists, because the off action leads to handleOperation,
        // which uses the adapter.
        registerPrivateModeReceiver();
    }

    /**
     * The private entry reads as an entry label while no password is stored and as a
     * change-password label once one is stored.
     */
    private void updatePrivateLabel() {
        PrefsManager prefs = PrefsManager.getInstance(getActivity());
        String savedPwd = prefs.getPrivateModePassword();
        if(savedPwd.equals("")) {
            privateEntry.setText(R.string.private_mode_entry);
        } else {
            privateEntry.setText(R.string.private_mode_change_password);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (actionPanel.getVisibility() == View.VISIBLE) {
            hideActionPanel();
        } else {
            FileListItem item = (FileListItem) fileListAdapter.getItem(position);
            String type = item.getFileType();
            if (TextUtils.equals(type, "file_type_private")) {
                openPrivateFolder();
            } else if (TextUtils.equals(type, "file_type_history")) {
                // Each history row plays only when historySource matches its source. If neither
                // matches, only the analytics events fire.
                if (latestDownload != null && historySource == OP_HISTORY_DOWNLOAD) {
                    VideoPlayerUtil.startPlayerByDownload(getActivity(), latestDownload, downloadItems, false, null);
                } else if (latestFile != null && historySource == OP_HISTORY_PLAY) {
                    playFile(latestFile);
                }
                AnalyticsUtils.countEvent(getActivity(), "click_history");

                HashMap<String, String> map = new HashMap<>();
                map.put("from", "history");
                CountManager.reportWithParams(getActivity(), "vv", map);
                TCAgent.onEvent(getActivity(), "click_history");
            } else {
                FileListItem folderItem = (FileListItem) fileListAdapter.getItem(position);
                String key = folderItem.getPath(getActivity());
                if (folderItem.isKeyDir()) {
                    LocalVideoDao.getInstance(getActivity()).resetAppendedFlags(key);
                }

                if (item.getPath(getActivity()).contains("baofeng/.download")) {
                    // Saving the current total resets the new-download count. Example: with 7
                    // downloads this stores 7, so the next buildFolderLabels computes 7 - 7 = 0
                    // and shows no new_film text.
                    PlayerSettings.getInstance(getActivity()).setDownloadFilesCount(downloadItems.size());
                    Bundle args = new Bundle();
                    // The download folder gets the whole completed list as a serializable extra;
                    // other folders get only their path and title.
                    args.putSerializable("downloadFiles", downloadItems);
                    args.putString("intent_dir_path", key);
                    args.putString("filmlist_activity_title", folderItem.getName());
                    ActivityLauncher.startActivity(getActivity(),
                            BfDownloadListActivity.class, args, false);
                } else {
                    Bundle args = new Bundle();
                    args.putString("intent_dir_path", key);
                    args.putString("filmlist_activity_title", folderItem.getName());
                    ActivityLauncher.startActivity(getActivity(),
                            FilmListActivity.class, args, false);
                }
            }
            // Runs after every row type, including the private and history rows.
            markRowSeen(position);
        }
    }

    private void openPrivateFolder() {
        // While PrefsManager.passwordRemembered is set, the private folder opens without asking
        // for a password again.
        if(PrefsManager.passwordRemembered) {
            ActivityLauncher.startActivity(getActivity(),PrivateVideoFileActivity.class, null,false);
        } else {
            PrefsManager prefs = PrefsManager.getInstance(getActivity());
            String savedPwd = prefs.getPrivateModePassword();
            if(savedPwd.equals("")) {
                showPasswordSetup();
            } else {
                showPasswordVerify();
            }
        }
    }

    /**
     * Hides the panel, unselects the row and stores its path, so buildFolderLabels keeps the row
     * unselected after the next refresh.
     */
    private void markRowSeen(int position) {
        hideActionPanel();
        FileListItem file = (FileListItem) fileListAdapter.getItem(position);
        file.setSelected(false);
        selectionStore.addHistory(file.getPath(getActivity()));
        fileListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDialogMsg(int id, String path, int select) {
        switch (id) {
            case 1:
                if(select == 0) {
                    FileListItem file = fileListAdapter.getSelectedFolderItem();
                    file.setName(path);
                    fileListAdapter.notifyDataSetChanged();
                    PrefsManager.getInstance(getActivity()).setPrivateVideoFileName(path);
                } else if(select == 1) {
                    renameFile(path);
                }
                break;
            case 2:
                deleteSelectedFolderFiles();
                break;
            default:
                break;
        }
    }

    /** 旋转动画,刷新 */
    private void startRotation(View v) {
        // Type 1 is Animation.RELATIVE_TO_SELF, so the view spins about its own centre from 360 to
        // 0 degrees. Each turn takes 800 ms, and it repeats until stopRotation clears it.
        RotateAnimation am = new RotateAnimation(360f, 0f, 1, 0.5f,
                1, 0.5f);
        am.setDuration(800);
        am.setRepeatMode(Animation.RESTART);
        am.setRepeatCount(Animation.INFINITE);
        am.setInterpolator(new LinearInterpolator());
        v.startAnimation(am);
    }

    /**
     * Refuses to rename the external root and keeps the new folder in the same parent. Example:
     * renaming /sdcard/Movies to Films gives /sdcard/Films. On success the row, its path and the
     * DAO children under the old path are updated.
     */
    private void renameFile(String path) {
        FileListItem file = fileListAdapter.getSelectedFolderItem();
        String tmpPath = file.getPath(getActivity());
        if(TextUtils.equals(tmpPath, StoragePaths.getExternalRootDir())) {
            ToastUtils.showToastByResId(getActivity(), R.string.alert_cannot_rename_root);
        } else {
            File oldFile = new File(tmpPath);
            if (oldFile.exists()) {
                String parent = oldFile.getParent();
                File newFile = new File(parent + File.separator + path);
                LogHelper.debug("LocalFilmFragment", "new path :" + parent + File.separator + path);
                boolean renamed = false;
                // Cache rows are not renamed on disk; they count as renamed so that only the list
                // and the DAO change.
                if(!file.isCache()) {
                    renamed = oldFile.renameTo(newFile);
                } else {
                    renamed = true;
                }
                if(!renamed && !file.isCache()) {
                    ToastUtils.showToastByResId(getActivity(), R.string.alert_rename_failed);
                } else {
                    hideActionPanel();
                    file.setName(path);
                    file.setPath(parent + File.separator + path);
                    fileListAdapter.notifyDataSetChanged();
                    LocalVideoDao.getInstance(getActivity()).updateChildren(tmpPath, file);
                }
            } else {
                ToastUtils.showToastByResId(getActivity(), R.string.file_not_exist);
            }
        }
    }

    /**
     * The on action reloads the list so the private row appears; the off action goes through
     * handleOperation with OP_PRIVATE_OFF.
     */
    private void registerPrivateModeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorririx.local.privatemode.on.action");
        filter.addAction("com.lorririx.local.privatemode.off.action");
        getActivity().registerReceiver(privateModeReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(privateModeReceiver != null) {
            getActivity().unregisterReceiver(privateModeReceiver);
        }
        unregisterScanReceiver();
    }

    /**
     * Builds the synthetic private row with no path and puts it at index 0. Its name is the stored
     * title, or the default title when the stored title is empty.
     */
    private void addPrivateFolder(List<FolderListItem> list) {
        String title = PrefsManager.getInstance(getActivity()).getPrivateVideoFileName();
        FileListItem folder = new FileListItem();
        folder.setFileType("file_type_private");

        if("".equals(title)) {
            folder.setName(getActivity().getString(R.string.private_folder_default_title));
        } else {
            folder.setName(title);
        }
        folder.setMediaInfo(getActivity().getString(R.string.private_folder_default_info));
        FolderListItem parent = new FolderListItem();
        parent.setFolderItem(folder);
        list.add(0, parent);
    }

    /**
     * Puts the synthetic history row at index 0. When the download wins, fillDownloadItem writes
     * into latestDownload itself, which refreshList passes to the adapter separately from the row
     * list.
     */
    private void addHistoryFolder(List<FolderListItem> list) {
        FileListItem recent = new FileListItem();
        DownloadItem downloadRecent = latestDownload;

        recent.setFileType("file_type_history");
        if (downloadRecent != null) {
            downloadRecent.setFileType("file_type_history");
        }
        latestFile = LocalVideoDao.getInstance(getActivity()).findLatestUnfinishedVideo();
        if(latestFile != null && latestDownload != null) {
            // The newer of the last unfinished local video and the last download fills the history
            // row. On equal timestamps neither fills it, and historySource is left unchanged.
            if(latestFile.getTimeStamp() > latestDownload.getTimeStamp()) {
                fillLatestFileItem(recent);
            } else if (latestFile.getTimeStamp() < latestDownload.getTimeStamp()) {
                fillDownloadItem(downloadRecent);
            }
        } else if(latestFile == null && latestDownload != null){
            fillDownloadItem(downloadRecent);
        } else if(latestFile != null && latestDownload == null){
            fillLatestFileItem(recent);
        } else {
            // With neither candidate present, the row shows the empty-history text.
            recent.setMediaInfo(getActivity().getString(R.string.empty_history));
            if (downloadRecent != null) {
                downloadRecent.setMediaInfo(getActivity().getString(R.string.empty_history));
            }
        }
        FolderListItem parent = new FolderListItem();
        parent.setFolderItem(recent);
        list.add(0, parent);
    }

    private void fillLatestFileItem(FileListItem item) {
        // This must be set before the row is tapped, because onItemClick selects the playback
        // source from historySource.
        historySource = OP_HISTORY_PLAY;
        item.setName(latestFile.getName());
        latestFile.getSuffix();
        item.setMediaInfo(getString(R.string.already_playing) + " : "
                + FormatUtils.formatDuration(latestFile.getPlayTime()));
        String path = latestFile.getPath(getActivity());
        item.setPath(path);
        // Paths that MediaPathChecker accepts use the shared thumbnail path; other files keep
        // their own thumbnail.
        if(MediaPathChecker.isMediaPath(path)) {
            item.setThumbnail(StoragePaths.getThumbnailPath());
        } else {
            item.setThumbnail(latestFile.getThumbnail());
        }
    }

    /**
     * Records the download as the history source and writes its play progress onto the download
     * item, not onto the history row.
     */
    private void fillDownloadItem(DownloadItem item) {
        historySource = OP_HISTORY_DOWNLOAD;
        item.setMediaInfo(getString(R.string.already_playing) + " : "
            + FormatUtils.formatDuration(item.getPlayTime()));
    }


    @Override
    public void onDeling() {
    }

    @Override
    public void onDelCallback(int msg) {
        Message message = handler.obtainMessage();
        message.what = 1;
        message.arg1 = msg;
        handler.sendMessage(message);
    }
}
