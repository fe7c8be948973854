/*
 * Reads media information stored as JSON into FileExtendInfo and FileListItem fields.
 * extractExtendInfo takes the item's own info string, falls back to LocalVideoDao when that string
 * is missing or empty, and parses it with parseExtendInfo. fillMediaInfo uses that result to fill
 * duration and codecs, then reads resolution from a separate stream JSON. getThumbnail calls
 * MediaInfoCore while holding a lock on its shared instance. The first two methods print and
 * swallow exceptions, so callers see null or an unchanged item rather than an error.
 */
package com.lorririx.smart.playsdk.popup2;

import android.content.Context;
import android.text.TextUtils;

import com.lorririx.smart.common.domain.FileExtendInfo;
import com.lorririx.smart.core.MediaInfoCore;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.scan.db.LocalVideoDao;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoHelper {
	
	public static FileExtendInfo extractExtendInfo(Context context, FileListItem item) {
		FileExtendInfo fileExtendInfo = null;
		String info = item.getMediaInfo();
		try {
			if (!isValidInfo(info)) {
				// The database is only consulted when the item carries no usable info string.
				LocalVideoDao localVideoDao = LocalVideoDao.getInstance(context
						.getApplicationContext());
				info = localVideoDao.getMediaInfo(item);
			}
			// The result stays null when neither source has valid info; the path set on it is the
			// item's old path.
			if (isValidInfo(info)) {
				fileExtendInfo = parseExtendInfo(info);
				fileExtendInfo.setPath(item.getOldPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileExtendInfo;
	}

	private static boolean isValidInfo(String info) {
		// The literal "NULL", null, blank and "{}" all count as invalid; the null test comes
		// before trim, so trim never runs on null.
		if ("NULL".equals(info) || info == null || "".equals(info.trim())
				|| "{}".equals(info.trim())) {
			return false;
		}
		return true;
	}
	
	public static void fillMediaInfo(Context context, FileListItem item, String streamInfo) {
		// Items that already have a positive duration are skipped entirely, including the
		// resolution step below.
		if (item.getDuration() <= 0L) {
			try {
				FileExtendInfo fileExtendInfo = extractExtendInfo(context, item);
			    if (fileExtendInfo != null) {
	                long duration = fileExtendInfo.getDuration();
	                String fileType = item.getFileType();
	                // A parsed duration of 0 keeps the item's current value.
	                if (fileExtendInfo.getDuration() > 0) {
	                    item.setDuration(duration);
	                }
	                // Items of type "a" get only the audio codec.
	                if ("a".equals(fileType)) {
	                    item.setAcode(fileExtendInfo.getAudioCode());
	                } else {
	                    item.setVcode(fileExtendInfo.getVideoCode());
	                    item.setAcode(fileExtendInfo.getAudioCode());
	                }
	            }
			    // Each key must map to a JSON object; otherwise getJSONObject throws, and the
			    // remaining keys are skipped through the catch below.
			    if (!TextUtils.isEmpty(streamInfo) && !"NULL".equals(streamInfo)) {
			        JSONObject streamObj = new JSONObject(streamInfo);
                    Iterator<String> it = streamObj.keys();
                    while(it.hasNext()) {
                    	String key = it.next();
                    	JSONObject obj = streamObj.getJSONObject(key);
                    	if (obj.has("codec_type")) {
                    		if ("video".equalsIgnoreCase(obj.getString("codec_type"))) {
                    			
                    			// {"width":"1920","height":"1080"} gives "1920X1080", and width
                    			// alone gives "1920X"; a later video stream overwrites an earlier
                    			// one.
                    			String resolution = "";
                    			if (obj.has("width")) {
                    				resolution += obj.getString("width") + "X";
                    			}
                    			if (obj.has("height")) {
                    				resolution += obj.getString("height");
                    			}
                    			item.setResolution(resolution);
                    		}
                    	}
                    }
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getThumbnail(Context context, String mediaInfo, int type, int width, int height, int captureLocation, String newPath) {
        String imgPath = null;
        try{
            MediaInfoCore mediaInfoCore = MediaInfoCore.getInstance(context.getApplicationContext());
            // The lock on the shared instance keeps concurrent thumbnail requests from calling
            // into it at the same time.
            synchronized (mediaInfoCore) {
                imgPath = mediaInfoCore.GetThumbnail(mediaInfo, type, width, height, captureLocation, newPath);
            }
        } catch(Error e){
            e.printStackTrace();
        }
        return imgPath;
    }
	
	private static FileExtendInfo parseExtendInfo(String info) throws JSONException {
		FileExtendInfo fileExtendInfo = new FileExtendInfo();
		boolean isHasV = false;
		JSONObject jso = new JSONObject(info);
		if (jso.has("format")) {
			JSONObject jsoFormat = jso.getJSONObject("format");
			if (jsoFormat.has("size")) {
				fileExtendInfo.setFileSize(jsoFormat.getString("size"));
			}
			if (jsoFormat.has("duration")) {
				// Seconds as a decimal become milliseconds, e.g. 12.3456 gives 12346.
				fileExtendInfo.setDuration(Math.round(jsoFormat
						.getDouble("duration") * 1000));
			}
			if (jsoFormat.has("bit_rate")) {
				// The bit rate is truncated to an int.
				fileExtendInfo.setBps((int) jsoFormat.getDouble("bit_rate"));
			}
		}

		int i = 0;
		// Reads keys "streams0", "streams1" and so on, stopping at the first missing index, so a
		// gap hides every later stream.
		while (true) {
			String main = "streams" + i;
			if (!jso.has(main)) {
				break;
			}
			JSONObject str = jso.getJSONObject(main);
			// codec_type is required: if it is absent, getString throws and the whole parse fails,
			// so extractExtendInfo returns null.
			if (str.getString("codec_type").equals("video")) {
				isHasV = true;
				if (str.has("codec_name")) {
					// The first video stream with a codec name wins; later ones cannot overwrite
					// it.
					if (TextUtils.isEmpty(fileExtendInfo.getVideoCode())) {
						fileExtendInfo.setVideoCode(str.getString("codec_name"));
					}
				}
				if (str.has("width") && str.has("height")) {
					if (TextUtils.isEmpty(fileExtendInfo.getResolution())) {
						// Uses the multiplication sign "×", unlike the "X" that fillMediaInfo
						// writes.
						fileExtendInfo.setResolution(str.getString("width")
								+ "×" + str.getString("height"));
					}
				}
				if (str.has("avg_frame_rate")) {
					String frameRate = str.getString("avg_frame_rate");
					// "30000/1001" gives 29 by integer division; a zero denominator or non-numeric
					// parts leave fps unset.
					int index = frameRate.indexOf('/');
					if (index != -1) {
					try {
						int n = Integer.valueOf(frameRate
								.substring(0, index));
						int m = Integer.valueOf(frameRate
								.substring(index + 1));
						if (m != 0) {
							fileExtendInfo.setFps(n / m);
						}
					} catch (Exception e) {

					}
				}
				}
			} else {
				// Every non-video stream is handled as audio; the code type set here is replaced
				// after the loop.
				fileExtendInfo.setCodeType("a");
				if (str.has("codec_name")) {
					if (TextUtils.isEmpty(fileExtendInfo.getAudioCode())) {
						fileExtendInfo.setAudioCode(str.getString("codec_name"));
					}
				}
				if (str.has("sample_rate")) {
					if (fileExtendInfo.getSampleRate() == 0) {
						fileExtendInfo.setSampleRate(str.getInt("sample_rate"));
					}
				}
				if (str.has("channels")) {
					if (fileExtendInfo.getChannels() == 0) {
						fileExtendInfo.setChannels(str.getInt("channels"));
					}
				}
			}
			i++;
		}

		// The result is "v" if any stream was video; otherwise it is "a", including when there are
		// no streams.
		if (isHasV) {
			fileExtendInfo.setCodeType("v");
		} else {
			fileExtendInfo.setCodeType("a");
		}
		
		return fileExtendInfo;
	}

}
