/*
 * Bridges media playback between a BLE media service on a connected iOS device and the watch side.
 * Notifications on the subscribed characteristic are parsed by entity and attribute ids into
 * cached title, artist, duration, play state and volume. Each track or player change is pushed to
 * the command handler held by BleInfoManager as a BleDataPack of type 211 under handler id 20. In
 * the other direction, watch requests arrive through handleBleDataPack, sendDmaCommand and
 * sendDmaVolCommand and become one-byte remote commands queued on the module given to the
 * constructor.
 */
package com.tencent.tws.pipe.ios.media;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.tws.music.MusicCommand;
import com.tencent.tws.music.MusicConstant;
import com.tencent.tws.music.MusicTrackInfo;
import com.tencent.tws.music.VolumeInfo;
import com.tencent.tws.pipe.ios.BleInfoManager;
import com.tencent.tws.pipe.ios.BleTool;
import com.tencent.tws.pipe.ios.framework.BleDataPack;
import com.tencent.tws.pipe.ios.framework.ClientServiceHandler;
import com.tencent.tws.pipe.ios.framework.Command;
import com.tencent.tws.pipe.ios.framework.IBaseBleModule;
import com.tencent.tws.pipe.ios.media.data.TrackInfoMsg;
import com.tencent.tws.pipe.ios.media.data.VolumeMsg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import qrom.component.log.QRomLog;

public class MediaServiceHandler extends ClientServiceHandler {
    private static final String TAG = MediaServiceHandler.class.getSimpleName();
    /**
     * Command queue through which every outgoing GATT command leaves. It must be non-null before
     * any send method or truncated attribute runs.
     */
    private IBaseBleModule mServiceUtils;

    private String mediaTitle;
    private String mediaArtist;
    /**
     * Starts as true, so a track update that arrives before any player state reports play rather
     * than pause.
     */
    private boolean mediaPlaying = true;

    private int currentTime;
    private int duration;
    /**
     * Last volume reported by the phone, as a step from 0 to 16. Both fields start at 0 until the
     * first volume notification arrives.
     */
    private int nowIosLevel;
    private int level;

    public MediaServiceHandler(IBaseBleModule service) {
        mServiceUtils = service;
    }

    @Override
    public void close() {
        // Only the track text is cleared. Duration, play state and volume survive across a close.
        mediaTitle = null;
        mediaArtist = null;
    }

    @Override
    public UUID getServiceUUID() {
        return AMSConstants.SERVICE_UUID;
    }

    @Override
    public List<String> getCharacteristicsToSubscribe() {
        List<String> charaList = new ArrayList<String>();
        charaList.add("2f7cabce-808d-411f-9a0c-bb92ba96c102");
        return charaList;
    }

    @Override
    public boolean canHandleCharacteristic(BluetoothGattCharacteristic characteristic) {
        String strCha = characteristic.getUuid().toString().toLowerCase();

        // Both the notification characteristic and the one used for attribute re-requests are
        // accepted, although only the first is subscribed.
        if (!strCha.equals("2f7cabce-808d-411f-9a0c-bb92ba96c102")
                && !strCha.equals("c6b2f38c-23ab-46d8-a6ab-a3a870bbd5d7")) {
            return false;
        }

        return true;
    }

    @Override
    public void handleCharacteristic(BluetoothGattCharacteristic characteristic) {
        try {
            byte[] packet = characteristic.getValue();

            QRomLog.d(TAG, "MediaServiceHandler handleCharacteristic:" + characteristic.getUuid());
            QRomLog.d(TAG, "MediaServiceHandler handleCharacteristic:" + BleTool.getString(packet));

            if (packet == null) {
                QRomLog.d(TAG, "handleCharacteristic packet == null return!");
                return;
            }

            // attribute value starts after the 3-byte header
            String attribute = characteristic.getStringValue(3);

            QRomLog.d(TAG, "AMS ATTRIBUTE: " + attribute);

            // Byte 0 is the entity, byte 1 the attribute and byte 2 the flags. A packet shorter
            // than three bytes throws an index exception, which the catch below logs. Entity ids
            // other than 0 and 2 are ignored.
            int cID = getCharaEntityId(packet);
            switch (cID) {
                case 0:
                    onEntityIDPlayer(packet, attribute);
                    break;
                case 2:
                    entityIDTrack(packet, attribute);
                    // Every track attribute, including duration, triggers a full metadata push, so
                    // the watch may first receive a title with a stale artist.
                    updateMetadata();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void entityIDTrack(byte[] packet, String attribute) {
        QRomLog.d(TAG, "EntityIDTrack:" + attribute);

        // When the flag bit is set, the cached text gets "..." as a placeholder and the full value
        // is requested again, with the reply arriving later as another notification.
        boolean truncated = isAttributeTrunked(packet);

        int trackId = this.getCharAttributeId(packet);

        switch (trackId) {
            case 2:
                this.mediaTitle = attribute;
                if (truncated) {
                    mediaTitle += "...";
                    sendCommandGetTitle();
                }
                break;
            case 0:
                this.mediaArtist = attribute;
                if (truncated) {
                    mediaArtist += "...";
                    sendCommandGetArtist();
                }
                break;
            case 3: {
                try {
                    // Duration comes as decimal text, for example "215.3", and is truncated to
                    // 215. Unparsable text leaves the previous duration in place.
                    float temp = Float.valueOf(attribute);
                    duration = (int) temp;
                } catch (Exception e) {
                    QRomLog.e(TAG, "handleCharacteristic:get duration exception!attribute:" + attribute);
                }
            }
            break;
        }
    }

    private boolean isAttributeTrunked(byte[] packet) {
        // 第3个字节转化为2进制后的最后一位如果是1,就表明数据被截取了
        if ((packet[2] & 0x01) != 0)
            return true;
        else
            return false;
    }

    /**
     * Handles player-entity attributes. Empty attribute text is dropped before any id is read.
     */
    private void onEntityIDPlayer(byte[] packet, String attribute) {
        QRomLog.d(TAG, "onEntityIDPlayer:" + attribute);
        if (TextUtils.isEmpty(attribute)) {
            QRomLog.e(TAG, "MediaServiceHandler handleCharacteristic exception");
            return;
        }

        int pId = this.getCharAttributeId(packet);
        switch (pId) {
            case 1: {
                Pattern pattern = Pattern.compile(",");
                String[] strs = pattern.split(attribute);
                // Attribute 1 is expected as comma-separated fields, for example "1,1.0,42.7".
                // Field 1 equal to "0.0" means paused and field 2 is the elapsed time, giving 42
                // here. A non-numeric field 2 throws to the caller's catch.
                if (strs.length < 3) {
                    QRomLog.e(TAG, "MediaServiceHandler handleCharacteristic get wrong data return!");
                    return;
                }
                float currentTimeTemp = Float.valueOf(strs[2]);
                currentTime = (int) currentTimeTemp;
                mediaPlaying = !(strs[1].equals("0.0"));

                updateMetadata();
            }
            break;
            case 2: {
                try {
                    float nowVol = Float.valueOf(attribute);
                    // Volume arrives as a fraction, for example "0.5". Dividing by 1/16 gives step
                    // 8 and the watch level 5. The cast truncates, so "0.49" gives step 7 and
                    // level 4. Parse errors are swallowed silently and the cached volume is left
                    // unchanged.
                    nowIosLevel = (int) (nowVol / VOLUME_UNIT);
                    level = turn2WatchVol(nowIosLevel);
                    onVolChange(level);
                } catch (Exception e) {
                }

            }
            break;
        }

    }

    /**
     * Maps 17 phone steps onto 11 watch levels. Some pairs share a level, for example 13 and 14
     * both map to 8, and anything outside 1 to 16 maps to 0.
     */
    private int turn2WatchVol(int IosVol) {
        if (IosVol == 16) {
            return 10;
        } else if (IosVol == 15) {
            return 9;
        } else if (IosVol == 14 || IosVol == 13) {
            return 8;
        } else if (IosVol == 12) {
            return 7;
        } else if (IosVol == 11 || IosVol == 10) {
            return 6;
        } else if (IosVol == 9 || IosVol == 8) {
            return 5;
        } else if (IosVol == 7) {
            return 4;
        } else if (IosVol == 6 || IosVol == 5) {
            return 3;
        } else if (IosVol == 4 || IosVol == 3) {
            return 2;
        } else if (IosVol == 2 || IosVol == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Inverse of turn2WatchVol, picking the lower step of each shared pair, so step 14 becomes
     * level 8 and then step 13. Levels outside 0 to 10 give 0.
     */
    private int turn2IosVol(int watchVol) {
        if (watchVol == 10) {
            return 16;
        } else if (watchVol == 9) {
            return 15;
        } else if (watchVol == 8) {
            return 13;
        } else if (watchVol == 7) {
            return 12;
        } else if (watchVol == 6) {
            return 10;
        } else if (watchVol == 5) {
            return 8;
        } else if (watchVol == 4) {
            return 7;
        } else if (watchVol == 3) {
            return 5;
        } else if (watchVol == 2) {
            return 3;
        } else if (watchVol == 1) {
            return 1;
        } else if (watchVol == 0) {
            return 0;
        }

        return 0;
    }

    /**
     * Wraps the watch level in a VolumeMsg with command 0x21 and sends it on the same what, arg1
     * and pack type path as track updates.
     */
    private void onVolChange(int vol) {
        QRomLog.e(TAG, "onVolChange:" + vol);
        VolumeInfo volumeInfo = new VolumeInfo();
        volumeInfo.level = vol;
        VolumeMsg volumeMsg = new VolumeMsg();
        volumeMsg.setVolumeInfo(volumeInfo);
        volumeMsg.setCmd(0x21);

        BleDataPack dataPack = new BleDataPack();
        dataPack.setWhat(20);
        dataPack.setType(211);
        dataPack.setBleTwsMsg(volumeMsg);

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 20;
        msg.obj = dataPack;

        BleInfoManager.getInstance().getCommandHandler().sendMessage(msg);
    }

    private byte getCharAttributeId(byte[] packet) {
        return packet[1];
    }

    private byte getCharaEntityId(byte[] packet) {
        return packet[0];
    }

    /**
     * Importance 500 is set against 1 for user playback commands, giving re-requests a different
     * priority in the queue.
     */
    private void sendCommandGetTitle() {
        // entity: track, attribute: title
        Command command = new Command(AMSConstants.SERVICE_UUID,
                "c6b2f38c-23ab-46d8-a6ab-a3a870bbd5d7",
                new byte[]{2, 2});
        command.setImportance(500);
        mServiceUtils.addCommandToQueue(command);
    }

    private void sendCommandGetArtist() {
        // entity: track, attribute: artist
        Command command = new Command(AMSConstants.SERVICE_UUID,
                "c6b2f38c-23ab-46d8-a6ab-a3a870bbd5d7",
                new byte[]{2, 0});
        command.setImportance(500);
        mServiceUtils.addCommandToQueue(command);
    }

    /**
     * Each playback command writes one byte to the remote-command characteristic: 0 play, 1 pause,
     * 2 toggle, 3 next, 4 previous, 5 volume up and 6 volume down.
     */
    public void sendPre() {
        Command command = new Command(AMSConstants.SERVICE_UUID,
                "9b3c81d8-57b1-4a8a-b8df-0e56f7ca51c2",
                new byte[]{4});
        command.setImportance(1);
        mServiceUtils.addCommandToQueue(command);

    }

    public void sendPlayOrPause() {

        Command command = new Command(AMSConstants.SERVICE_UUID,
                "9b3c81d8-57b1-4a8a-b8df-0e56f7ca51c2",
                new byte[]{2});
        command.setImportance(1);
        mServiceUtils.addCommandToQueue(command);


    }

    public void sendPlay() {
        Command command = new Command(AMSConstants.SERVICE_UUID,
                "9b3c81d8-57b1-4a8a-b8df-0e56f7ca51c2",
                new byte[]{0});
        command.setImportance(1);
        mServiceUtils.addCommandToQueue(command);
    }

    public void sendPause() {
        Command command = new Command(AMSConstants.SERVICE_UUID,
                "9b3c81d8-57b1-4a8a-b8df-0e56f7ca51c2",
                new byte[]{1});
        command.setImportance(1);
        mServiceUtils.addCommandToQueue(command);
    }

    public void sendNext() {
        Command command = new Command(AMSConstants.SERVICE_UUID,
                "9b3c81d8-57b1-4a8a-b8df-0e56f7ca51c2",
                new byte[]{3});
        command.setImportance(1);
        mServiceUtils.addCommandToQueue(command);

    }

    public void sendVolUp() {
        Command command = new Command(AMSConstants.SERVICE_UUID,
                "9b3c81d8-57b1-4a8a-b8df-0e56f7ca51c2",
                new byte[]{5});
        command.setImportance(1);
        mServiceUtils.addCommandToQueue(command);
    }

    public void sendVolDown() {
        Command command = new Command(AMSConstants.SERVICE_UUID,
                "9b3c81d8-57b1-4a8a-b8df-0e56f7ca51c2",
                new byte[]{6});
        command.setImportance(1);
        mServiceUtils.addCommandToQueue(command);
    }

    /**
     * An empty or null title is reported as the player having exited, with empty strings and zero
     * times. Otherwise the cached fields are sent with the play or pause command chosen from
     * mediaPlaying.
     */
    private void updateMetadata() {
        QRomLog.e(TAG, "updateMetadata" +
                " mediaTitle:" + mediaTitle + ",mediaArtist:" + mediaArtist);
        MusicTrackInfo musicTrackInfo = null;
        if (TextUtils.isEmpty(mediaTitle)) {
            musicTrackInfo = new MusicTrackInfo("", "", MusicConstant.exitMusicPlayer, 0, 0);
        } else {
            musicTrackInfo = new MusicTrackInfo();
            musicTrackInfo.artistName = mediaArtist;
            musicTrackInfo.trackName = mediaTitle;
            musicTrackInfo.duration = duration;
            if (mediaPlaying) {
                musicTrackInfo.command = MusicConstant.playMusic;
            } else {
                musicTrackInfo.command = MusicConstant.pauseMusic;
            }
        }
        sendUpdateInfo(musicTrackInfo);
    }

    /**
     * Sends command 0x28 in a pack whose what and type match getHandleId and the type checked in
     * handleBleDataPack.
     */
    private void sendUpdateInfo(MusicTrackInfo musicTrackInfo) {
        TrackInfoMsg trackInfoMsg = new TrackInfoMsg();
        trackInfoMsg.setMusicTrackInfo(musicTrackInfo);
        trackInfoMsg.setCmd(0x28);

        BleDataPack dataPack = new BleDataPack();
        dataPack.setWhat(20);
        dataPack.setType(211);
        dataPack.setBleTwsMsg(trackInfoMsg);

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 20;
        msg.obj = dataPack;

        BleInfoManager.getInstance().getCommandHandler().sendMessage(msg);
    }

    @Override
    public int getHandleId() {
        return 20;
    }

    @Override
    public void handleBleDataPack(BleDataPack dataPack) {
        QRomLog.d(TAG, "handleBleDataPack");
        switch (dataPack.getType()) {
            case 201:
                sendPre();
                break;
            case 202:
                sendNext();
                break;
            case 203:
                sendPlayOrPause();
                break;
            case 204:
                sendPlayOrPause();
                break;
            case 205:
                sendVolUp();
                break;
            case 206:
                sendVolDown();
                break;

        }
    }

    /**
     * Maps a watch music command onto one remote byte by comparing array contents. Unmatched
     * commands send nothing.
     */
    public void sendDmaCommand(MusicCommand musicCommand) {
        QRomLog.d(TAG, "sendDmaCommand");
        if (Arrays.equals(musicCommand.command, MusicConstant.pauseMusic)) {
            sendPause();
        }else if (Arrays.equals(musicCommand.command, MusicConstant.playMusic)) {
            sendPlay();
        }else if (Arrays.equals(musicCommand.command, MusicConstant.nextTrack)) {
           sendNext();
        }else if (Arrays.equals(musicCommand.command, MusicConstant.previousTrack)) {
           sendPre();
        }
    }

    public void sendDmaVolCommand(VolumeInfo volumeInfo) {
        QRomLog.d(TAG, "sendDmaVolCommand:" + volumeInfo.getLevel() + "," + volumeInfo.getMaxLevel() + "," +
                volumeInfo.getVolume() + "," + volumeInfo.getIsIncrease());
        // Compared with the last level derived from the phone, not the last requested level. A
        // request equal to the current level is skipped, and before any volume notification that
        // level is 0.
        if (volumeInfo.getLevel() == level) {
            QRomLog.d(TAG, "sendDmaVolCommand same level return!");
            return;
        }
        // The phone only accepts up and down steps, so the difference is sent as that many single
        // commands. For example, level 7 maps to step 12, and with the phone at step 8 four up
        // commands are queued.
        int vol = turn2IosVol(volumeInfo.getLevel());
        QRomLog.d(TAG, "sendDmaVolCommand ios vol:" + vol);
        if (vol > nowIosLevel) {
            for (int i=0;i < vol -nowIosLevel; i++) {
                sendVolUp();
            }
        } else if (vol < nowIosLevel) {
            for (int i=0;i < nowIosLevel -vol; i++) {
                sendVolDown();
            }
        }
    }

    public static final int PACK_HEADER_LENGTH = 3;
    /**
     * Size of one phone volume step as a fraction of full volume, giving 16 steps above zero.
     */
    public static final float VOLUME_UNIT = 1/16f;
    public static final int NOTIFICATION_MEDIA = 0x3E9;
    private static final float VOL_WATCH_MAX_LEVEL = 10f;
    private static final float VOL_MAX_LEVEL = 16f;
}
