// Stand-in for the WeChat app (an outside app that cannot be had): its open-API ContentProvider,
// answering from the accounts, apps and messages it holds, and its broadcasts (new messages,
// WeChat restarted under another account).
package standin.wechat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Methods (ContentResolver.call, arg = the caller's app id; the answer's "ret": 1 ok, 2 wrong
 * args or an app id the open platform doesn't know, 3 no WeChat user logged in, 4 failed):
 * registerApp; regRecvMsg (action 1
 * subscribes, else unsubscribes; "openId" of the logged-in user); getMsgs (count, userName; the
 * user's last count messages as Bundles in "msgs"); setReaded (msgIds); voiceToPcm (paths of its
 * voice files, "#!SILK" + 16-bit mono PCM at 8 kHz, written out as .pcm files); getHeadIcon
 * (openId; "path").
 */
public class WeChatAppStandIn extends ContentProvider {
    public static final String AUTHORITY = "com.tencent.mm.plugin.openapi.provider";
    public static final String ACTION_NOTIFY_MSG = "com.tencent.mm.plugin.openapi.Intent.ACTION_NOTIFY_MSG";
    public static final String ACTION_REFRESH_WXAPP = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";
    public static final String VOICE_HEADER = "#!SILK";
    public static final int SAMPLE_RATE = 8000;

    private static final int RET_OK = 1, RET_WRONG_ARGS = 2, RET_NOT_LOGIN = 3, RET_FAILED = 4;

    private static final class Msg {
        String id, from, nick, content;
        int contentType, readState; // readState 0 unread, 1 read
        long time;
    }

    /** App id → package, as the open platform registered them. */
    private final Map<String, String> knownApps = new HashMap<>();
    private final Set<String> subscribed = new HashSet<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, String> headIcons = new HashMap<>();
    private String user;
    private int seq;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** An app the open platform knows, by app id and package. */
    public synchronized void addApp(String appId, String pkg) {
        knownApps.put(appId, pkg);
    }

    /** WeChat starts with this user logged in (null: nobody); it tells the apps it (re)started. */
    public void login(String openId) {
        synchronized (this) {
            user = openId;
        }
        getContext().sendBroadcast(new Intent(ACTION_REFRESH_WXAPP));
    }

    public synchronized void setHeadIcon(String openId, String path) {
        headIcons.put(openId, path);
    }

    /** A message arrives for the logged-in user; the subscribed apps hear of it. Returns its id. */
    public String receive(String from, String nick, int contentType, String content) {
        Msg m = new Msg();
        synchronized (this) {
            m.id = "msg" + (++seq);
            m.from = from;
            m.nick = nick;
            m.contentType = contentType;
            m.content = content;
            m.time = System.currentTimeMillis() + seq;
            msgs.add(m);
        }
        notifyApps(from);
        return m.id;
    }

    /** Writes a voice file of this WeChat's own format holding the PCM samples. */
    public static String writeVoice(File dir, String name, byte[] pcm) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(VOICE_HEADER.getBytes("US-ASCII"));
            out.write(pcm);
        }
        return f.getAbsolutePath();
    }

    private void notifyApps(String from) {
        ArrayList<String> userData = new ArrayList<>();
        Set<String> pkgs = new HashSet<>();
        synchronized (this) {
            int unread = 0;
            long last = 0;
            for (Msg m : msgs) {
                if (m.from.equals(from) && m.readState == 0) {
                    unread++;
                    last = m.time;
                }
            }
            userData.add(from + "," + unread + "," + last);
            for (String appId : subscribed) {
                pkgs.add(knownApps.get(appId));
            }
        }
        for (String pkg : pkgs) {
            Intent i = new Intent(ACTION_NOTIFY_MSG);
            i.addCategory("com.tencent.mm.category." + pkg);
            i.putExtra("EXTRA_EXT_OPEN_NOTIFY_TYPE", "NEW_MESSAGE");
            i.putStringArrayListExtra("EXTRA_EXT_OPEN_USER_DATA", userData);
            getContext().sendBroadcast(i);
        }
    }

    @Override
    public synchronized Bundle call(String method, String appId, Bundle args) {
        Bundle ret = new Bundle();
        if (appId == null || !knownApps.containsKey(appId)) {
            ret.putInt("ret", RET_WRONG_ARGS);
            return ret;
        }
        if ("registerApp".equals(method)) {
            ret.putInt("ret", RET_OK);
            return ret;
        }
        if (user == null) {
            ret.putInt("ret", RET_NOT_LOGIN);
            return ret;
        }
        int code = RET_OK;
        switch (method) {
            case "regRecvMsg":
                if (args.getInt("action") == 1) {
                    subscribed.add(appId);
                } else {
                    subscribed.remove(appId);
                }
                ret.putString("openId", user);
                break;
            case "getMsgs":
                code = getMsgs(args.getString("userName"), args.getInt("count"), ret);
                break;
            case "setReaded":
                code = setReaded(args.getStringArray("msgIds"));
                break;
            case "voiceToPcm":
                code = voiceToPcm(args.getStringArray("paths"), ret);
                break;
            case "getHeadIcon":
                String path = headIcons.get(args.getString("openId"));
                code = path == null ? RET_FAILED : RET_OK;
                ret.putString("path", path);
                break;
            default:
                code = RET_WRONG_ARGS;
        }
        ret.putInt("ret", code);
        return ret;
    }

    private int getMsgs(String from, int count, Bundle ret) {
        if (from == null || count <= 0) {
            return RET_WRONG_ARGS;
        }
        List<Msg> ofUser = new ArrayList<>();
        for (Msg m : msgs) {
            if (m.from.equals(from)) {
                ofUser.add(m);
            }
        }
        ArrayList<Bundle> out = new ArrayList<>();
        for (Msg m : ofUser.subList(Math.max(0, ofUser.size() - count), ofUser.size())) {
            Bundle b = new Bundle();
            b.putString("msgId", m.id);
            b.putString("fromUserId", m.from);
            b.putString("fromUserNickName", m.nick);
            b.putInt("msgType", 1);
            b.putInt("contentType", m.contentType);
            b.putString("content", m.content);
            b.putInt("readState", m.readState);
            b.putLong("createTime", m.time);
            out.add(b);
        }
        ret.putParcelableArrayList("msgs", out);
        return RET_OK;
    }

    private int setReaded(String[] ids) {
        if (ids == null || ids.length == 0) {
            return RET_WRONG_ARGS;
        }
        Set<String> set = new HashSet<>(Arrays.asList(ids));
        for (Msg m : msgs) {
            if (set.contains(m.id)) {
                m.readState = 1;
            }
        }
        return RET_OK;
    }

    private int voiceToPcm(String[] paths, Bundle ret) {
        if (paths == null || paths.length == 0) {
            return RET_WRONG_ARGS;
        }
        ArrayList<Bundle> out = new ArrayList<>();
        try {
            for (String path : paths) {
                byte[] data = Files.readAllBytes(new File(path).toPath());
                byte[] head = VOICE_HEADER.getBytes("US-ASCII");
                if (data.length < head.length || !new String(data, 0, head.length, "US-ASCII").equals(VOICE_HEADER)) {
                    return RET_FAILED;
                }
                File pcm = new File(path + ".pcm");
                try (FileOutputStream o = new FileOutputStream(pcm)) {
                    // The stub copies the bytes after the header out unchanged as the PCM, so a
                    // voice file only converts here if it already holds raw samples, as writeVoice
                    // writes them. Genuine SILK audio is a compressed speech codec that must be
                    // decoded to get PCM, so SILK-coded input would come out of this stub as
                    // undecoded bytes.
                    o.write(data, head.length, data.length - head.length);
                }
                Bundle b = new Bundle();
                b.putInt("voiceType", 1);
                b.putInt("sampleRateInHz", SAMPLE_RATE);
                b.putInt("channelConfig", AudioFormat.CHANNEL_IN_MONO);
                b.putInt("audioFormat", AudioFormat.ENCODING_PCM_16BIT);
                b.putString("path", pcm.getAbsolutePath());
                out.add(b);
            }
        } catch (IOException e) {
            return RET_FAILED;
        }
        ret.putParcelableArrayList("voices", out);
        return RET_OK;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
