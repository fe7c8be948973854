/*
 * Builds, caches and replaces the single IBaofengPlayer used for playback, choosing a bridge mode
 * (bfPlayerType) and a base player type (1, 2 or 3) from the play object. createBfPlayer accepts a
 * WebItem, a FileListItem, or a String path that is wrapped in a FileListItem. A WebItem is
 * validated and may be modified on the way, then either the current player is reused or a new one
 * is built from explicit or derived types. _createBfPlayer is where the previous player is
 * stopped, bfPlayerType is recorded and the new player is constructed, after P2P is initialised
 * for the P2P modes. switchBfPlayer moves between modes and carries the listeners over, and
 * destory releases the player, resets the surface, uninitialises P2P and clears the static
 * singleton that the static getters read.
 */
package com.lorririx.smart.play.call;

import android.content.Context;
import android.text.TextUtils;

import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.core.P2P;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.SubItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.library.R;
import com.lorririx.smart.play.config.PlayerSettings;
import com.lorririx.smart.play.player.BaseBfPlayer;
import com.lorririx.smart.play.player.DlMergerBfPlayer;
import com.lorririx.smart.play.player.DlMultiSegBfPlayer;
import com.lorririx.smart.play.player.LocalAssocSimpleBfPlayer;
import com.lorririx.smart.play.player.LocalSimplePlayer;
import com.lorririx.smart.play.player.OnlineMergerPlayer;
import com.lorririx.smart.play.player.OnlineMultiSegPlayer;
import com.lorririx.smart.play.player.P2PMultiSegPlayer;
import com.lorririx.smart.play.player.P2PSimplePlayer;
import com.lorririx.smart.play.player.RemoteSTPPlayer;
import com.lorririx.smart.play.player.SiteSwitchBfPlayer;
import com.lorririx.smart.play.player.WebAssocSimplePlayer;
import com.lorririx.smart.play.util.MediaPathChecker;
import com.lorririx.smart.play.p2p.P2PConfig;
import com.lorririx.smart.play.view.StormSurface;

import java.io.File;
import java.util.HashMap;

public class BaofengPlayerFactory {
	private static final String TAG = "BaofengPlayerFactory";
	
	/**
	 * Used for string resources, settings, MediaPathChecker checks, P2P initialisation and every
	 * player constructor.
	 */
	private Context context;
	
	/**
	 * Can be null, in which case every player is built without a surface; the reference is also
	 * the key that getInstance uses to decide whether the cached factory can be reused.
	 */
	private StormSurface surfaceFlipper;
	
	/** 保存当前桥模式*/
	private int bfPlayerType;
	/** 桥对象 */
	private IBaofengPlayer bfPlayer;
	/**
	 * The process-wide instance; getInstance replaces it when the surface changes, and destory
	 * clears it.
	 */
	private static BaofengPlayerFactory factory;

	private BaofengPlayerFactory(Context context,StormSurface surfaceFlipper) {
		this.context = context;
		this.surfaceFlipper = surfaceFlipper;
	}
	
	/**
	 * Maps 1, 2 and 3 to their string resources and any other value to the unknown label; for
	 * example, 3 gives playertype_sysplus and 0 gives playertype_unknow. A null context gives
	 * null.
	 */
	public static final String getBasePlayerName(Context context, int basePlayerType) {
		String basePlayerName = null;
		if (context != null) {
			switch (basePlayerType) {
			case 1:
				basePlayerName = context.getString(R.string.playertype_sys);
				break;
			case 2:
				basePlayerName = context.getString(R.string.playertype_soft);
				break;
			case 3:
				basePlayerName = context.getString(R.string.playertype_sysplus);
				break;
			default:
				basePlayerName = context.getString(R.string.playertype_unknow);
				break;
			}
		}
		return basePlayerName;
	}
	
	/**
	 * Only 1, 2 and 3 pass, so the 0 that the convenience overloads pass means the factory chooses
	 * the type itself.
	 */
	private static boolean isValidBasePlayerType(int basePlayerType) {
		boolean isValid = false;
		switch (basePlayerType) {
		case 1:
		case 2:
		case 3:
			isValid = true;
			break;
		}
		return isValid;
	}
	
	/**
	 * 23 and 30 are not in this list, so if either is passed explicitly for a WebItem it is
	 * replaced by getBfType; only the file-item path assigns those modes.
	 */
	private static boolean isValidBFPlayerType(int playerType) {
		boolean isValid = false;
		switch (playerType) {
		case 1:
		case 2:
		case 10:
		case 11:
		case 12:
		case 20:
		case 21:
		case 22:
			isValid = true;
			break;
		}
		return isValid;
	}

	/**
	 * 获取工厂对象
	 */
	public synchronized static BaofengPlayerFactory getInstance(Context context,StormSurface surfaceFlipper) {
		// The same surface reference returns the cached factory and ignores the new context. A
		// different surface, including null against non-null, destroys the old factory first,
		// which releases its player and uninitialises P2P.
		if (factory != null) {
			if (factory.surfaceFlipper == surfaceFlipper) {
				return factory;
			}else {
				factory.destory();
				factory = null;
			}
		}

		// This check runs after any old factory has been destroyed, so a null context leaves no
		// factory at all and getInstance returns null.
		if (context == null) {
			LogHelper.errorWithPid(TAG, "context = null");
			return null;
		}

		if (surfaceFlipper == null) {
			LogHelper.warn(TAG,"stormSurface is null, play music only!!");
		}

		// Runs each time a new factory is created, not only once per process.
		BaseBfPlayer.init();

		factory = new BaofengPlayerFactory(context,surfaceFlipper);
		
		LogHelper.debug(TAG, "factory create " + factory);
		
		return factory;
	}

    /**
	 * 获取protocol 类型: 线上，本地 ，p2p 等
	 */
	public static final int getBfPlayerType() {
		// Reads 0 when there is no factory, when no player has been created yet, or after an
		// unknown mode reset the field.
		return factory == null ? 0
				: factory.bfPlayerType;
	}
	
	/**
	 * 获取当前桥
	 */
	public static final IBaofengPlayer getCurrentBfPlayer() {
		return factory == null ? null : factory.bfPlayer;
	}

    /**
	 * 创建桥对象
	 * 
	 * @param playObject 播放对象 WebItem or (String) path or FileListItem
	 * @return 桥对象
	 */
	public final IBaofengPlayer createBfPlayer(Object playObject) {
		// A 0 for both types means the mode and the base player are both derived from the play
		// object.
		return createBfPlayer(playObject, 0,
				0);
	}

	/**
	 * 创建桥对象
	 * @param playObject 播放对象 WebItem or (String) path or FileListItem
	 * @param playerType 指定底层播放器类型
	 * @return 桥对象
	 */
	public final IBaofengPlayer createBfPlayer(Object playObject, int playerType) {
		// The second argument becomes the base player type; the bridge mode is still derived.
		return createBfPlayer(playObject, 0,
				playerType);
	}

	/**
	 * 创建桥对象
	 * @param playObject  播放对象 WebItem or (String) path or FileListItem
	 * @param bfPlayerType 桥模式
	 * @param basePlayerType  底层播放器类型
	 * @return 桥对象
	 */
	public final IBaofengPlayer createBfPlayer(Object playObject, int bfPlayerType,
			int basePlayerType) {
		IBaofengPlayer player = null;
		if (playObject == null) {
			LogHelper.errorWithPid(TAG,
					"playObject is null, cann't createBfPlayer");
			return player;
		}
		if (playObject instanceof WebItem) {
			return _createBfPlayerForWebItem((WebItem) playObject, bfPlayerType,
					basePlayerType);
		} else {
			// The new FileListItem carries only the path, so its STP and associate flags keep
			// whatever defaults FileListItem has.
			if (playObject instanceof String) // (String) path
			{
				FileListItem item = new FileListItem();
				item.setPath((String) playObject);
				playObject = item;
			}
			if (playObject instanceof FileListItem) {
				return _createBfPlayerForFileListItem((FileListItem) playObject,
						basePlayerType);
			} else { // unsupport
				LogHelper.errorWithPid(TAG, "Unsupported PlayObject Type");
				return player;
			}
		}
	}

	/**
	 * 切换桥模式
	 * @param oldPlayer 当前桥对象
	 * @param playObject   播放对象，目前只支持{@link WebItem}
	 * @return  新桥对象
	 */
	public  IBaofengPlayer switchBfPlayer(IBaofengPlayer oldPlayer,Object playObject)
	{
		IBaofengPlayer player = null;
		
		if (oldPlayer == null) {
			LogHelper.errorWithPid(TAG,"bfPlayer is null");
			return player;
		}
		
		if (!(playObject instanceof WebItem)) {
			LogHelper.errorWithPid(TAG,"playObject is not a WebItem, cann't switchBfPlayer");
			return player;
		}
		
		WebItem item = (WebItem) playObject;
		// The mode is read from oldPlayer itself, not from the factory's bfPlayerType field.
		int currentBfPlayerType = oldPlayer.getBfPlayerType();
                // Online items are handled first. A P2P site goes to mode 12 with base 2, and a
                // non-P2P item leaving mode 12 goes back to mode 1 with base 2. Every other case
                // falls through to the toggle below.
                if (!item.isDownload()) {
                        if (item.isP2PSite()) {
                                // 12: p2p multi-seg
                                if (currentBfPlayerType == 12) {
                                        // The item already has the P2P player it needs, so null is
                                        // returned and no player is created.
                                        LogHelper.errorWithPid(TAG, "Are you kidding? no need to switch bfplayer");
                                        return player;
                                } else {
                                        return _switchBfPlayer(oldPlayer, playObject,
                                                        12,
                                                        2);
                                }
                        } else {
                                if (currentBfPlayerType == 12) {
                                        return _switchBfPlayer(oldPlayer, playObject,
                                                        1,
                                                        2);
                                }
                        }
                }

		// toggle between the merger (1, 2) and multi-seg (10, 11) players
		switch(currentBfPlayerType)
		{
		// Mode 1 goes to 10 with base 1, 2 goes to 11 with base 1, 10 goes back to 1 with base 2,
		// and 11 goes back to 2 with base 2. A download item in mode 12, or any other mode,
		// reaches the default case and gets null.
		case 1:
			return _switchBfPlayer(oldPlayer,playObject,10,1);
		case 2:
			return _switchBfPlayer(oldPlayer,playObject,11,1);
		case 10:
			return _switchBfPlayer(oldPlayer,playObject,1,2);
		case 11:
			return _switchBfPlayer(oldPlayer,playObject,2,2);
		default:
			LogHelper.errorWithPid(TAG,"Unsupported switchplayer case");
			return player;
		}
	}
	
	/**
	 * The checks run in order and the first failure returns false. albumId must parse to a
	 * positive long (a non-numeric id parses to 0), seq must be positive, then the sub-item map,
	 * file and site checks follow. _checkSubItemMap sets the map to null for online items, so the
	 * later checks pass trivially for them.
	 */
	private boolean _isValidWebItem(WebItem webItem) {
		boolean valid = false;
		if (webItem != null) {
		  if (!(stringToLong(webItem.getAlbumId()) > 0)) {
			LogHelper.errorWithPid(TAG, "webItem.getAlbumId() = " + webItem.getAlbumId());
		  }else if (!(webItem.getSeq() > 0)) {
			LogHelper.errorWithPid(TAG, "webItem.getSeq() = " + webItem.getSeq());
		  }else if (!_checkSubItemMap(webItem)) {
		  }else {
			  if (_checkSubItemPlayPath(webItem)) {
			  }else {
				  return valid;
			  }
			  if(!_checkP2P(webItem)) {
			  }else {
				  valid = true;
			  }
		  }
		}
		return valid;
	}


    /**
     * 检查subitemmap 是否ok
     */
	private final boolean _checkSubItemMap(WebItem item) {
        // A download item needs at least one SubItem, while an online item always passes.
        if(item.isDownload()){
            HashMap<Integer, SubItem> map = item.getSubItemMap();
            if(map == null || map.size() <= 0){
                return false;
            }
        }else{
            // The map of an online item is cleared in place, which also changes what the caller's
            // WebItem holds after this call.
            item.setSubItemMap(null);
        }
        return true;

	}
	
	private final boolean _checkSubItemPlayPath(WebItem webItem) {
		boolean ok = false;
		HashMap<Integer, SubItem> subItemMap = webItem.getSubItemMap();
		if (subItemMap != null) {
		  // Keys are read as 0 to size-1, so the keys must run from 0 with no gaps. For example, a
		  // map with keys {1, 2} gets null at key 0 and fails.
		  for (int i = 0; i < subItemMap.size(); i++) {
			SubItem subItem = subItemMap.get(i);
			if (subItem == null) {
				return ok;
			}
			// An empty local path is accepted when a subUri is present, and that item skips the
			// file-existence check.
			if (TextUtils.isEmpty(subItem.getPath())) {
				// check subUri if local path is empty
				if (!TextUtils.isEmpty(subItem.getSubUri()))
					continue;
				LogHelper.errorWithPid(TAG, "SubItem path and subUri is empty");
				return ok;
			}
			if (!new File(subItem.getPath()).exists()) {
				LogHelper.errorWithPid(TAG,
						"SubItem path not exist:" + subItem.getPath());
				return ok;
			}
		  }
		}
		// A null map reaches this line and counts as valid.
		ok = true;
		return ok;
	}
	
	/**
	 * Only the SubItem at key 0 is inspected. A subUri starting with "qstp" on a non-P2P site sets
	 * the site to "bf-480", and a different subUri on a P2P site clears the site. This runs before
	 * the mode selection that reads isP2PSite, and the method always returns true.
	 */
	private final boolean _checkP2P(WebItem item) {
		if (item.getSubItemMap() != null && item.getSubItemMap().size() > 0) {
		  boolean isP2PSite = item.isP2PSite();
		  SubItem subItem = item.getSubItemMap().get(0);
		  String subUri = subItem.getSubUri();
		  if (!TextUtils.isEmpty(subUri)) {
			if (subUri.startsWith("qstp")) { // p2p
				if (!isP2PSite) {
					LogHelper.errorWithPid(TAG, "Wrong Site!!! I will Fix Site to 'Bf-480', site = " + item.getSite() + ", subUri = " + subUri);
					item.setSite("bf-480");
				}
			}else { // not p2p
				if (isP2PSite) {
					LogHelper.errorWithPid(TAG, "Wrong Site!!! I will Fix Site to '', site = " + item.getSite() + ", subUri = " + subUri);
					item.setSite("");
				}
			}
		  }
		}
		return true;
	}
	
	/**
	 * Matches the factory's current mode against what the item needs: 12 for a P2P site, 2 or 11
	 * for a download, and 1 or 10 otherwise. When it matches, explicit type arguments are ignored.
	 */
	private boolean _isBfPlayerAlreadyCreatedForWebItem(WebItem item) {
		boolean is = false;
		if (bfPlayer == null) return is;
		
		if (item.isP2PSite()) {
			is = (bfPlayerType == 12);
		}else {
			if (item.isDownload()) {
				is = (bfPlayerType == 2
						|| bfPlayerType == 11);
			}else {
				is = (bfPlayerType == 1
						|| bfPlayerType == 10);
			}
		}
		
		return is;
	}

	private final IBaofengPlayer _createBfPlayerForWebItem(WebItem item,
			int bfPlayerType, int basePlayerType) {
		IBaofengPlayer player = null;
		if (!_isValidWebItem(item)) {
			return player;
		}
		
		if (_isBfPlayerAlreadyCreatedForWebItem(item)) {
			player = bfPlayer;
		}else {
			// An invalid or 0 argument falls back to derived values, and each of the two types is
			// checked on its own.
			if (!isValidBFPlayerType(bfPlayerType)) {
				bfPlayerType = getBfType(item);
			}
			if (!isValidBasePlayerType(basePlayerType)) {
				basePlayerType = getBaseType(item);
			}
			player = _createBfPlayer(bfPlayerType, basePlayerType);
		}
		
		return player;
	}
	
	
	/**
	 * P2P site gives 12 and download gives 11. An online item gives 1 when the soft player is
	 * supported and 10 otherwise.
	 */
	private int getBfType(WebItem item) {
		int type = 1;
		if(item.isP2PSite()) {
			type = 12;
		}else {
            if (item.isDownload()) {
                type = 11;
            }else {
                if (MediaPathChecker.isSoftPlayerSupported(context)) {
                    type = 1;
                }else {
                    type = 10;
                }
            }
		}
		return type;
	}
	
	/**
	 * P2P download gives 3, P2P online gives 2, and a non-P2P download gives 1. A non-P2P online
	 * item gives 2 with soft-player support and 1 without.
	 */
	private int getBaseType(WebItem item) {
		int basePlayerType = 2;
		if (item.isP2PSite()) {
			if (item.isDownload()) {
				basePlayerType = 3;
			}else {
				basePlayerType = 2;
			}
		}else {
			if (item.isDownload()) {
				basePlayerType = 1;
			}else {
				if (MediaPathChecker.isSoftPlayerSupported(context)) {
					basePlayerType = 2;
				}else {
					basePlayerType = 1;
				}
			}
		}
		return basePlayerType;
	}

	private final IBaofengPlayer _createBfPlayerForFileListItem(
			FileListItem item, int basePlayerType) {
		IBaofengPlayer player = null;
		int bfPlayerType = 0;
		if (item != null) {
			// An empty or null path skips everything and returns null.
			String path = item.getPath(context);
			if (!TextUtils.isEmpty(path)) {
				// Priority runs STP flag (30), then "qstp:" prefix (23, with base forced to 2
				// whatever was passed), then associate (20 for a web path, 22 otherwise), then
				// plain local (21).
				if (item.isSTPPlay()) {
					bfPlayerType = 30;
				}else if (path.startsWith("qstp:")) {
					bfPlayerType = 23;
					basePlayerType = 2;
				} else if (item.isAssociate()) { // assoc, need to check
					if (MediaPathChecker.isWebPath(path)) {
						bfPlayerType = 20;
					}else {
						bfPlayerType = 22;
					}
				}else {
					bfPlayerType = 21;
				}
				
				// reuse the bfPlayer if playertype is the same
				if (bfPlayerType == this.bfPlayerType && bfPlayer != null) {
					player = bfPlayer;
				}else if (isValidBasePlayerType(basePlayerType)) { // non-recommend
					player = _createBfPlayer(bfPlayerType, basePlayerType);
				}else { // recommend
                    // The ".bhd" test is case-insensitive. For other items the decode-mode setting
                    // decides: 0 asks MediaPathChecker, and 1 or 2 force that base type. Any other
                    // setting leaves basePlayerType unchanged, so an input of 0 stays invalid and
                    // _createBfPlayer returns null.
                    if (item.isAssociate() || path.toLowerCase().contains(".bhd")) {
                        basePlayerType = 2;
                    }else {
                        int decodeMode = PlayerSettings.getInstance(context).getDecodeMode();
                        switch (decodeMode) {
                            case 0:
                                basePlayerType = MediaPathChecker.isSysPlayerSupported(context, item) ? 1
                                                : 2;
                                break;
                            case 1:
                                basePlayerType = 1;
                                break;
                            case 2:
                                basePlayerType = 2;
                                break;
                            default:
                        }
                    }

                    player = _createBfPlayer(bfPlayerType, basePlayerType);
				}
			}
		}
		
		return player;
	}


	private final IBaofengPlayer _createBfPlayer(int bfPlayerType,
			int basePlayerType) {
		IBaofengPlayer player = null;

		// Validation happens before the current player is stopped, so an invalid base type leaves
		// the existing player running.
		if (!isValidBasePlayerType(basePlayerType)) {
			LogHelper.errorWithPid(TAG, "invalid basePlayerType: " + basePlayerType);
			return player;
		}
		
		// The old player is only stopped here, not released; release happens in destory.
		if (bfPlayer != null) {
			bfPlayer.stop();
			bfPlayer = null;
		}
		
		// Set before construction; the default branch resets it to 0, and by then the previous
		// player has already been dropped.
		this.bfPlayerType = bfPlayerType;

		switch (bfPlayerType) {
		case 11:
			initDownloadMultiSegBfPlayer(basePlayerType);
			break;
		case 2:
			initDownloadMergerBfPlayer(basePlayerType);
			break;
		case 10:
			initOnlineMultiSegBfPlayer(basePlayerType);
			break;
		case 1:
			initOnlineMergerBfPlayer(basePlayerType);
			break;
		case 12:
			initP2PMultiSegBfPlayer(basePlayerType);
			break;
		case 20:
			initWebAssocSimpleBfPlayer(basePlayerType);
			break;
		case 21:
			initLocalSimpleBfPlayer(basePlayerType);
			break;
		case 22:
			initLocalAssocSimpleBfPlayer(basePlayerType);
			break;
		// P2P is initialised here on every mode-23 creation, just as initP2PMultiSegBfPlayer does
		// for mode 12.
		case 23:
			LogHelper.debug(TAG, "_createBfPlayer p2p init");
			P2P.getInstance(context).init(context, P2PConfig.getInitParam(context));
			bfPlayer = new P2PSimplePlayer(context,surfaceFlipper,basePlayerType);
			break;
		case 30:
			initRemoteSTPBFPlayer(basePlayerType);
			break;
		// At this point bfPlayer is null and bfPlayerType is 0, so the factory holds no player.
		default:
			this.bfPlayerType = 0;
			LogHelper.errorWithPid(TAG, "unkown bfPlayerType:" + bfPlayerType);
			return player;
		}
		
		player = bfPlayer;
		LogHelper.debug(TAG, "createBfPlayer type = " + bfPlayerType + ",player = " + bfPlayer + ", factory = " + this);
		
		return player;
	}
	
	/**
	 * _createBfPlayer stops the factory's current player, which is oldPlayer only if oldPlayer
	 * came from this factory. Both the playback and ad listeners are copied over, so callers keep
	 * receiving callbacks.
	 */
	private IBaofengPlayer _switchBfPlayer(IBaofengPlayer oldPlayer,
			Object playObject, int bfPlayerType, int basePlayerType) {
		IBaofengPlayer newPlayer = null;
		
		newPlayer = _createBfPlayer(bfPlayerType, basePlayerType);
		if (newPlayer == null) {
			return newPlayer;
		}
		newPlayer.setBaofengPlayerListener(oldPlayer.getBaofengPlayerListener());
		newPlayer.setBaofengPlayerAdListener(oldPlayer.getBaofengPlayerAdListener());
		
		return newPlayer;
	}

	/**
	 * Each init method synchronises on the factory and only assigns bfPlayer; _createBfPlayer has
	 * already recorded the mode.
	 */
	private synchronized void initOnlineMergerBfPlayer(int basePlayerType) {
		bfPlayer = new OnlineMergerPlayer(context,surfaceFlipper,basePlayerType);
	}
	
	private synchronized void initDownloadMergerBfPlayer(int basePlayerType) {
		bfPlayer = new DlMergerBfPlayer(context,surfaceFlipper,basePlayerType);
	}
	
	private synchronized void initOnlineMultiSegBfPlayer(int basePlayerType) {
		bfPlayer = new OnlineMultiSegPlayer(context,surfaceFlipper,basePlayerType);
	}
	
	private synchronized void initDownloadMultiSegBfPlayer(int basePlayerType) {
		bfPlayer = new DlMultiSegBfPlayer(context,surfaceFlipper,basePlayerType);
	}
	
	private synchronized void initP2PMultiSegBfPlayer(int basePlayerType) {
		P2P.getInstance(context).init(context, P2PConfig.getInitParam(context));
		bfPlayer = new P2PMultiSegPlayer(context,surfaceFlipper,basePlayerType);
	}
	
	private synchronized void initWebAssocSimpleBfPlayer(int basePlayerType) {
		bfPlayer = new WebAssocSimplePlayer(context,surfaceFlipper,basePlayerType);
	}
	
	private synchronized void initLocalSimpleBfPlayer(int basePlayerType) {
		bfPlayer = new LocalSimplePlayer(context,surfaceFlipper,basePlayerType);
	}
	
	
	private synchronized void initLocalAssocSimpleBfPlayer(int basePlayerType) {
		bfPlayer = new LocalAssocSimpleBfPlayer(context,surfaceFlipper,basePlayerType);
	}
	
	
	private synchronized void initRemoteSTPBFPlayer(int basePlayerType) {
		bfPlayer = new RemoteSTPPlayer(context,surfaceFlipper,basePlayerType);
	}
	
	
	/**
	 * 销毁桥对象以及底层桥
	 */
	public synchronized void destory() {
		// Does nothing when the static instance is already null; otherwise it clears the static
		// instance whichever object it is called on.
		if (factory != null) {
			LogHelper.debug(TAG, "factory destroy " + factory);
			if (surfaceFlipper != null)
				surfaceFlipper.resetDisplayChild();
			if (bfPlayer != null) {
				bfPlayer.release();
				bfPlayer = null;
			}
			// Uninitialises P2P on every destroy, whether or not a P2P mode was used.
			P2P.getInstance(context).uninit();
			factory = null;
		}
	}

    /**
	 * 重置广告
	 */
	public void resetLastPlayAdWebItem() {
		// Clears a static field, so it affects every SiteSwitchBfPlayer.
		SiteSwitchBfPlayer.lastAdWebItem = null;
	}
	
	/**
	 * Any parse failure, including null, gives 0. For example, "12" gives 12 and "abc" gives 0.
	 */
	public long stringToLong(String s){
		long l = 0;
		try{
			l = Long.parseLong(s);
		}catch(Exception ex){
			
		}
		return l;
	}
	
    public final IBaofengPlayer createBfPlayer(Object playObject,boolean warn) {
    	return createBfPlayer(playObject,0,0,warn);
    }
    
    /**
     * Behaves like the three-argument version except that warn reaches base-type selection for
     * WebItems; file items ignore it.
     */
    public final IBaofengPlayer createBfPlayer(Object playObject,int bfPlayerType,int basePlayerType,boolean warn) {
            IBaofengPlayer player = null;
            if (playObject == null) {
                    LogHelper.errorWithPid(TAG,
                                    "playObject is null, cann't createBfPlayer");
                    return player;
            }
            if (playObject instanceof WebItem) {
                    return _createBfPlayerForWebItem((WebItem) playObject, bfPlayerType,
                                    basePlayerType,warn);
            } else {
                    if (playObject instanceof String) // (String) path
                    {
                            FileListItem item = new FileListItem();
                            item.setPath((String) playObject);
                            playObject = item;
                    }
                    if (playObject instanceof FileListItem) {
                            return _createBfPlayerForFileListItem((FileListItem) playObject,
                                            basePlayerType);
                    } else { // unsupport
                            LogHelper.errorWithPid(TAG, "Unsupported PlayObject Type");
                            return player;
                    }
            }
    }
    
    
    private final IBaofengPlayer _createBfPlayerForWebItem(WebItem item,
            int bfPlayerType, int basePlayerType,boolean warn) {
        IBaofengPlayer player = null;
        if (!_isValidWebItem(item)) {
            return player;
        }
        
        if (_isBfPlayerAlreadyCreatedForWebItem(item)) {
            player = bfPlayer;
        }else {
            if (!isValidBFPlayerType(bfPlayerType)) {
                bfPlayerType = getBfType(item);
            }
            if (!isValidBasePlayerType(basePlayerType)) {
                // Uses the warn-aware getBaseType, which ignores the P2P and download flags that
                // the other overload considers.
                basePlayerType = getBaseType(item,warn);
            }
            player = _createBfPlayer(bfPlayerType, basePlayerType);
        }
        
        return player;
   }
    
    
	/**
	 * When the black/white list setting is 1 and the soft player is supported, the result is 3 if
	 * warn is true and the item is null or has getThreeD() <= 0, and 2 otherwise. Without
	 * soft-player support the result is 1. For example, setting 1, soft supported, warn true and
	 * getThreeD 0 gives 3.
	 */
	private int getBaseType(WebItem item,boolean warn) {
		int basePlayerType = 2;
		if (PlayPreferences.getInstance(context).getBlackWhiteList() == 1) {
			if (MediaPathChecker.isSoftPlayerSupported(context)) {
				if ((item == null || item.getThreeD() <= 0) && warn) {
                	basePlayerType = 3;
                }else {
                	basePlayerType = 2;
                }
			}else {
				basePlayerType = 1;
			}
		}else {
			if (MediaPathChecker.isSoftPlayerSupported(context)) {
                basePlayerType = 2;
			}else {
				basePlayerType = 1;
			}
		}
		
		return basePlayerType;
	}

}
