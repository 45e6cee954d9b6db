/*
 * Wraps a set of content-provider queries behind one process-wide instance. Each public method
 * builds a URI from an ApiConstants.Provider base, appending the fixed app id, the caller's
 * package name and its own parameters. It then runs ContentResolver.query and reads a result code
 * and payload from the first row, or from every row, before closing the cursor in a finally block.
 * Even actions such as sending a message or opening a chat are requested through query, so answers
 * come back as cursor columns. Most exceptions are swallowed, leaving each method's initial
 * default in place.
 */
package com.tencent.mobileqq.openapi.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import java.util.List;

import qrom.component.log.QRomLog;

/**
 * 手机qq互联SDK中调用手机qq功能的相关接口
 */
public class MobileQQApi {

	private final String TAG = "MobileQQApi";
	/**
	 * Lazily created single instance; getInstance is synchronized so two threads cannot create two
	 * instances.
	 */
	private static MobileQQApi sInstance = null;
	private Context mContext;   

	private String mAppId;

	/**
	 * The context passed on the first call is kept for the life of the instance. Later calls
	 * return the same object and ignore their argument.
	 */
	public static synchronized MobileQQApi getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new MobileQQApi(context,"gwatchdm2016");
		}
		return sInstance;
	}
	
	/**
	 * Private, so instances come only from getInstance with its fixed app id.
	 */
	private MobileQQApi(Context context,String appId) {
		mContext = context;
		mAppId=appId;
	}


	/**
	 * 向手机qq注册消息接收
	 * 
	 * @param context
	 * @param uinFilter
	 * @param msgFilter
	 * @param lastSessionKey
	 * @param permission
	 * @return 返回注册结果
	 */
	public QQResult.QQRegResult registerMsgReceiver(Context context, int uinFilter,
			int msgFilter, long lastSessionKey, String permission) {
		// -5 is returned when the query throws, the cursor is null or it has no rows; otherwise
		// the provider's rs_code replaces it.
		int rsCode = -5;
		long sessionkey = 0;
		String moblieQQUin = null;

		Cursor cursor = null;
		ContentResolver resolver = mContext.getContentResolver();
		// op=1 selects registration on this URI; unregisterMsgReceiver uses the same URI with
		// op=2. The numeric filters and the previous session key travel as decimal strings.
		Uri uri = ApiConstants.Provider.URI_REG_RECEIVER
				.buildUpon()
				.appendQueryParameter("appid", mAppId)
				.appendQueryParameter("pkgName", mContext.getPackageName())
				.appendQueryParameter("uin_filter", uinFilter + "")
				.appendQueryParameter("msg_filter", msgFilter + "")
				.appendQueryParameter("sessionkey",
						String.valueOf(lastSessionKey))
				.appendQueryParameter("op", "1")
				.appendQueryParameter("permission", permission).build();

		try {
			// Only the first row is read, taking its rs_code, sessionkey and uin columns.
			cursor = resolver.query(uri, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					rsCode = cursor.getInt(cursor.getColumnIndex("rs_code"));
					sessionkey = cursor.getLong(cursor
							.getColumnIndex("sessionkey"));
					moblieQQUin = cursor.getString(cursor
							.getColumnIndex("uin"));
					QRomLog.d("MobileQQApi.registerMsgReceiver()",
							"rsCode is :" + rsCode);
				}
			} else {
				QRomLog.e("MobileQQApi.registerMsgReceiver()",
						"cursor is null");

			}
		} catch (Exception e) {

		} finally {
			// Closing in finally releases the cursor on every path, and an error while closing is
			// ignored so it cannot replace the result.
			try {

				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {

			}
		}

		// On any failure path the session key is 0 and the uin is null, alongside the default
		// code.
		return new QQResult.QQRegResult(rsCode, sessionkey, moblieQQUin);
	}

	/**
	 * 取消注册消息接收
	 * 
	 * @param context
	 * @return 返回取消注册结果
	 */
	public int unregisterMsgReceiver(Context context) {
		// -6 is the default when no row arrives, the cursor is null or the query throws.
		int rsCode = -6;

		Cursor cursor = null;
		ContentResolver resolver = mContext.getContentResolver();
		// Only appid, pkgName and op=2 are sent; no filters or session key are needed to
		// unregister.
		Uri uri = ApiConstants.Provider.URI_REG_RECEIVER
				.buildUpon()
				.appendQueryParameter("appid", mAppId)
				.appendQueryParameter("pkgName", mContext.getPackageName())
				.appendQueryParameter("op", "2").build();

		try {
			cursor = resolver.query(uri, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					rsCode = cursor.getInt(cursor.getColumnIndex("rs_code"));
					QRomLog.d("MobileQQApi", "unregister, rsCode is :"
							+ rsCode);
				}
			} else {

				QRomLog.e("MobileQQApi.registerMsgReceiver()",
						"cursor is null");
			}
		} catch (Exception e) {

		} finally {
			try {

				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {

			}
		}

		return rsCode;
	}

	/**
	 * 通过QQ号查询聊天最新的消息列表
	 * 
	 * @param moblieQQUin
	 * @param uinType
	 * @param count
	 * @param outMessageItems
	 * @return 返回处理结果
	 */
	public int getLastMessages(String moblieQQUin, int uinType, int count,
			List<MessageItem> outMessageItems) {
		// 0 is returned both on success and when no rows come back or the query throws, so 0 with
		// an unchanged list does not tell these apart.
		int rsCode = 0;

		Cursor cursor = null;
		ContentResolver resolver = mContext.getContentResolver();
		// only_unread and only_recv are always sent as false, so neither filter is requested;
		// count is passed through as the requested number of messages.
		Uri uri = ApiConstants.Provider.URI_QUERY_MSG
				.buildUpon()
				.appendQueryParameter("appid", mAppId)
				.appendQueryParameter("pkgName", mContext.getPackageName())
				.appendQueryParameter("uin", moblieQQUin)
				.appendQueryParameter("uin_type", uinType + "")
				.appendQueryParameter("only_unread", String.valueOf(false))
				.appendQueryParameter("only_recv", String.valueOf(false))
				.appendQueryParameter("count", String.valueOf(count)).build();

		try {
			cursor = resolver.query(uri, null, null, null, null);

			// An empty cursor leaves the list untouched and returns 0.
			if (cursor.moveToFirst()) {
				// 包含rs_code字段时，说明操作失败
				if (cursor.getColumnIndex("rs_code") != -1) {
					// The provider signals failure with a row that has an rs_code column in place
					// of message columns.
					rsCode = cursor.getInt(cursor.getColumnIndex("rs_code"));
				} else {
					// Every row is parsed, and rows for which parseFromCursor returns null are
					// skipped. Items are appended to the caller's list, which is not cleared
					// first.
					do {
						MessageItem messageItem = MessageItem
								.parseFromCursor(cursor);
						if (messageItem != null) {
							outMessageItems.add(messageItem);
						}
					} while (cursor.moveToNext());
				}
			}

		} catch (Exception e) {
			if (e != null)
				QRomLog.e("MobileQQApi.unregisterMsgReceiver()",
						e.getMessage());

		} finally {

			try {

				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {

			}
		}

		return rsCode;
	}

	/**
	 * 通过QQ号查询该qq用户头像，返回处理结果和该qq用户头像文件所在路径
	 * 
	 * @param moblieQQUin
	 * @param uinType
	 * @return
	 */
	public QQStringResult getFacePath(String moblieQQUin, int uinType) {
		// Code 0 with a null path comes back when the cursor is null, empty or the query throws,
		// so callers need to check the path as well as the code.
		int rsCode = 0;
		String facePath = null;

		Cursor cursor = null;
		ContentResolver resolver = mContext.getContentResolver();
		Uri uri = ApiConstants.Provider.URI_QUERY_FACE
				.buildUpon()
				.appendQueryParameter("appid", mAppId)
				.appendQueryParameter("pkgName", mContext.getPackageName())
				.appendQueryParameter("uin", moblieQQUin)
				.appendQueryParameter("uin_type", uinType + "").build();

		try {
			cursor = resolver.query(uri, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {

				// 包含rs_code字段时，说明操作失败
				if (cursor.getColumnIndex("rs_code") != -1) {

					rsCode = cursor.getInt(cursor.getColumnIndex("rs_code"));
				} else {
					// On success the path is taken from the media_path column and the code stays
					// 0.
					facePath = cursor.getString(cursor
							.getColumnIndex("media_path"));
				}
			}

		} catch (Exception e) {

		} finally {
			try {

				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {

			}
		}

		return new QQStringResult(rsCode, facePath);
	}

	/**
	 * 通过QQ号查询该qq用户昵称，返回处理结果和该qq用户昵称
	 * 
	 * @param moblieQQUin
	 * @param uinType
	 * @return
	 */
	public QQStringResult getNickName(String moblieQQUin, int uinType) {
		// Defaults to 0; a null cursor or an exception sets -12, while an empty cursor still
		// yields 0 with a null nickname.
		int rsCode = 0;
		String nickname = null;

		Cursor cursor = null;
		ContentResolver resolver = mContext.getContentResolver();
		Uri uri = ApiConstants.Provider.URI_QUERY_NICK
				.buildUpon()
				.appendQueryParameter("appid", mAppId)
				.appendQueryParameter("pkgName", mContext.getPackageName())
				.appendQueryParameter("uin", moblieQQUin)
				.appendQueryParameter("uin_type", uinType + "").build();

		try {
			cursor = resolver.query(uri, null, null, null, null);

			if (cursor == null) {
				rsCode = -12;
			} else if (cursor.moveToFirst()) {
				// 包含rs_code字段时，说明操作失败
				if (cursor.getColumnIndex("rs_code") != -1) {
					rsCode = cursor.getInt(cursor.getColumnIndex("rs_code"));
				} else {
					nickname = cursor.getString(cursor.getColumnIndex("nick"));
				}
			}

		} catch (Exception e) {
			rsCode = -12;
		} finally {
			try {

				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {

			}
		}

		return new QQStringResult(rsCode, nickname);
	}

	/**
	 * 按新旧sessionkey转换一组UIN
	 * 
	 * @return 每个UIN对应的转换结果
	 */

	public QQStringResult[] exchangeUins(long lastSessionKey,
			long newSessionKey, String[] qqs) {
		// Stays null if the query or the reading throws, so callers get null rather than an empty
		// array.
		QQStringResult[] rs = null;

		Cursor cursor = null;
		ContentResolver resolver = mContext.getContentResolver();
		Uri uri = ApiConstants.Provider.URI_EXCHANGE_UIN
				.buildUpon()
				.appendQueryParameter("appid", mAppId)
				.appendQueryParameter("pkgName", mContext.getPackageName())
				.appendQueryParameter("lastsessionkey",
						String.valueOf(lastSessionKey))
				.appendQueryParameter("sessionkey",
						String.valueOf(newSessionKey)).build();

		try {
			// The uin strings travel as selectionArgs, while the old and new session keys go in
			// the URI.
			cursor = resolver.query(uri, null, null, qqs, null);

			// The array is sized to the row count, and i advances with each moveToNext, so rs[i]
			// follows row order; for example, three rows fill rs[0] to rs[2].
			rs = new QQStringResult[cursor.getCount()];
			int i = 0;
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext(), i++) {
				rs[i] = new QQStringResult(0, null);
				rs[i].rsCode = cursor.getInt(cursor.getColumnIndex("rs_code"));
				// The uin column is read only when rs_code is 0; failed entries keep a null
				// rsString.
				if (rs[i].rsCode == 0)
					rs[i].rsString = cursor.getString(cursor
							.getColumnIndex("uin"));
			}
		} catch (Exception ex) {
			Log.d("MobileQQApi", ex.getMessage());
		} finally {
			try {

				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {

			}
		}

		return rs;
	}

	/**
	 * 打开手机qq具体某个聊天界面
	 * 
	 * @param moblieQQUin
	 * @param uinType
	 * @return 返回结果
	 */
	public int openAIO(String moblieQQUin, int uinType) {
		// An existing cursor with no rows yields 0. A missing cursor or a failed query gives -12.
		int rsCode = 0;
		Cursor cursor = null;
		ContentResolver resolver = mContext.getContentResolver();
		Uri uri = ApiConstants.Provider.URI_OPEN_AIO
				.buildUpon()
				.appendQueryParameter("appid", mAppId)
				.appendQueryParameter("pkgName", mContext.getPackageName())
				.appendQueryParameter("uin", moblieQQUin)
				.appendQueryParameter("uin_type", uinType + "").build();

		try {
			cursor = resolver.query(uri, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					rsCode = cursor.getInt(cursor.getColumnIndex("rs_code"));
				}
			} else {
				rsCode = -12;
			}
		} catch (Exception e) {
			rsCode = -12;
		} finally {

			try {

				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {

			}
		}

		return rsCode;
	}

	/**
	 * 发送一条消息
	 * 
	 * @param moblieQQUin
	 * @param uinType
	 * @param messageItem
	 * @return 返回结果
	 */
	public QQStringResult sendMessage(String moblieQQUin, int uinType,
			MessageItem messageItem) {

		// Stays null when the cursor is empty or the query throws, so null is this method's
		// failure signal rather than a code.
		QQStringResult rs = null;
		Cursor cursor = null;
		ContentResolver resolver = mContext.getContentResolver();
		// The message type, text and media path of messageItem are all sent as URI parameters. The
		// uin is concatenated with "", so a null uin becomes the text "null".
		Uri uri = ApiConstants.Provider.URI_SEND_MESSAGE
				.buildUpon()
				.appendQueryParameter("appid", mAppId)
				.appendQueryParameter("pkgName", mContext.getPackageName())
				.appendQueryParameter("uin", moblieQQUin + "")
				.appendQueryParameter("uin_type", uinType + "")
				.appendQueryParameter("msg_type", messageItem.msgType + "")
				.appendQueryParameter("msgContent", messageItem.msgContent)
				.appendQueryParameter("media_path", messageItem.mediaPath)
				.build();

		try {
			cursor = resolver.query(uri, null, null, null, null);
			if (cursor.moveToFirst()) {
				// 包含rs_code字段时，说明操作失败
				if (cursor.getColumnIndex("rs_code") != -1) {
					rs = new QQStringResult(cursor.getInt(cursor
							.getColumnIndex("rs_code")), null);
				} else {
					String msgId = cursor.getString(cursor
							.getColumnIndex("msgid"));
					// Success is code 0 with the message id from the msgid column.
					rs = new QQStringResult(0, msgId);
				}

			}

		} catch (Exception e) {

		} finally {
			try {

				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {

			}
		}

		return rs;
	}

	/**
	 * 将某个用户的消息置为已读
	 * 
	 * @param moblieQQUin
	 * @param uinType
	 * @param msgId
	 * @return 返回设置结果
	 */
	public int setReaded(String moblieQQUin, int uinType, String msgId) {
		// -12 remains when the cursor is null or empty or the query throws.
		int rsCode = -12;
		Cursor cursor = null;
		ContentResolver resolver = mContext.getContentResolver();
		Uri uri = ApiConstants.Provider.URI_SET_READED
				.buildUpon()
				.appendQueryParameter("appid", mAppId)
				.appendQueryParameter("pkgName", mContext.getPackageName())
				.appendQueryParameter("uin", moblieQQUin)
				.appendQueryParameter("uin_type", String.valueOf(uinType))
				.appendQueryParameter("msgid", msgId).build();

		try {
			cursor = resolver.query(uri, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					rsCode = cursor.getInt(cursor.getColumnIndex("rs_code"));
				}
			} else {
				QRomLog.e("MobileQQApi.setReaded()", "cursor is null");
			}

		} catch (Exception e) {
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {

			}
		}

		return rsCode;
	}

	/**
	 * 将silk语音文件解码为pcm，方便语音播放
	 * 
	 * @param moblieQQUin
	 * @param uinType
	 * @param msgId
	 * @param silkPath
	 * @param pcmPath
	 * 
	 * @return 处理结果和采样率
	 */
	public Pair<Integer, Integer> decodeSilk(String moblieQQUin, int uinType,
			String msgId, String silkPath, String pcmPath) {

		// -12 and a sample rate of 0 come back unless a first row exists; that row supplies both
		// rs_code and sampleRate.
		int rsCode = -12;
		int sampleRate = 0;
		Cursor cursor = null;

		ContentResolver resolver = mContext.getContentResolver();
		Uri uri = ApiConstants.Provider.URI_DECODE_SILK
				.buildUpon()
				.appendQueryParameter("appid", mAppId)
				.appendQueryParameter("pkgName", mContext.getPackageName())
				.appendQueryParameter("uin", moblieQQUin)
				.appendQueryParameter("uin_type", String.valueOf(uinType))
				.appendQueryParameter("msgid", msgId)
				.appendQueryParameter("media_path", silkPath)
				.appendQueryParameter("pcm_path", pcmPath).build();

		try {
			cursor = resolver.query(uri, null, null, null, null);

			if (cursor.moveToFirst()) {
				rsCode = cursor.getInt(cursor.getColumnIndex("rs_code"));
				sampleRate = cursor.getInt(cursor.getColumnIndex("sampleRate"));
			}

		} catch (Exception e) {

		} finally {
			try {

				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {

			}
		}

		return new Pair<Integer, Integer>(rsCode, sampleRate);
	}

	/**
	 * 下载QQ的媒体文件
	 * 
	 * @param moblieQQUin
	 * @param uinType
	 * @param msgId
	 * @return 处理结果和媒体状态
	 */
	public Pair<Integer, Integer> downloadMediaFile(String moblieQQUin,
			int uinType, String msgId) {
		// Defaults are code 0 and media status 1002. A failure row replaces only the code and
		// keeps 1002, while a success row replaces only the status and keeps code 0.
		int rsCode = 0;
		int mediaStatus = 1002;

		Cursor cursor = null;
		ContentResolver resolver = mContext.getContentResolver();
		Uri uri = ApiConstants.Provider.URI_DOWNLOAD_MEDIA
				.buildUpon()
				.appendQueryParameter("appid", mAppId)
				.appendQueryParameter("pkgName", mContext.getPackageName())
				.appendQueryParameter("uin", moblieQQUin)
				.appendQueryParameter("uin_type", String.valueOf(uinType))
				.appendQueryParameter("msgid", msgId).build();

		try {
			cursor = resolver.query(uri, null, null, null, null);
			if (cursor.moveToFirst()) {
				// 包含rs_code字段时，说明操作失败
				if (cursor.getColumnIndex("rs_code") != -1) {
					rsCode = cursor.getInt(cursor.getColumnIndex("rs_code"));
				} else {
					mediaStatus = cursor.getInt(cursor
							.getColumnIndex("mediaStatus"));
				}
			}

		} catch (Exception e) {

		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {

			}
		}

		// Pair.first holds the result code and Pair.second the media status.
		return new Pair<Integer, Integer>(rsCode, mediaStatus);
	}

}
