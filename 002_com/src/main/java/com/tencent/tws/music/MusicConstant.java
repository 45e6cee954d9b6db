/*
 * Holds shared constants of the music feature: one-byte command codes, the feature's own broadcast
 * action names, package names of third-party music players, the track-change actions those players
 * broadcast, and intent extra keys for track data. Nothing here is computed, and every value is a
 * literal.
 */
package com.tencent.tws.music;

/**
 * Command codes are one-byte arrays, the same type as the command field of MusicCommand and
 * MusicAttribute.
 */
public class MusicConstant {
	//文件存放目录
	public static final String Music_FILE_DIR = "music";
	
	//播放或暂停
	public static final byte[] playOrPause = new byte[]{0x65};
	//发送命令到Album应用
	public static final byte[] sendCommandToAlbum = new byte[]{0x66};
	//恢复播放
	public static final byte[] playMusic = new byte[]{0x67};
	//暂停播放
	public static final byte[] pauseMusic = new byte[]{0x68};
	//停止播放
	public static final byte[] stopMusic = new byte[]{0x69};
	//发送相册操作到手机端
	public static final byte[] sendAlbumActual = new byte[]{0x6a};
	
	//启动音乐播放器应用
	public static final byte[] startMusicPlayer = new byte[]{0x0a};
	//退出音乐播放器应用
	public static final byte[] exitMusicPlayer = new byte[]{0x0b};
	
	
	//音乐结束的命令
	public static final byte[] sendMusicOver = new byte[]{0x0c};
	
	
	//上一首
	public static final byte[] previousTrack = new byte[]{0x0d};
	//下一首
	public static final byte[] nextTrack = new byte[]{0x0e};
	//相册退出
	public static final byte[] sendALBUMOver = new byte[]{0x0f};
	//场景控制成功
	public static final byte[] sceneControlledOk = new byte[]{0x10};
	//场景控制失败
	public static final byte[] sceneControlledError = new byte[]{0x11};
	
	//收到手机端发送过来的命令
	public static final String actionCommand = "com.tencent.tws.music.messagerecv";
	//收到上一首音乐的命令
	public static final String actionPrevious = "com.tencent.tws.music.previous";
	//收到下一首音乐的命令
	public static final String actionNext = "com.tencent.tws.music.next";
	//收到相册退出的命令
	public static final String actionAlbumOver = "com.tencent.tws.album.over";
	
	/**
	 * Action for the feature's own volume setting intent.
	 */
	public static final String actionVolumeSetting = "com.tencent.tws.volume.setting";
	/**
	 * Same string as the platform's volume-changed broadcast action.
	 */
	public static final String actionVolumeChanged = "android.media.VOLUME_CHANGED_ACTION";
	
	
	/**
	 * Package name of the launcher app.
	 */
	public final static String LauncherPackage = "com.tencent.tws.launcher";
	/**
	 * Package names of third-party music player apps, one per constant.
	 */
	public final static String PACKAGE_MUSIC_QQ = "com.tencent.qqmusic";	//QQ音乐
	public final static String PACKAGE_MUSIC_XIAOMI = "com.miui.player";	//小米音乐
	public final static String PACKAGE_MUSIC_NETEASY = "com.netease.cloudmusic";	//网易云音乐
	public final static String PACKAGE_MUSIC_DOUBAN = "com.douban.radio";	//豆瓣电台
	public final static String PACKAGE_MUSIC_XIAMI = "fm.xiami.main";	//虾米
	public final static String PACKAGE_MUSIC_KUGOU = "com.kugou.android";	//酷狗
	public final static String PACKAGE_MUSIC_BAIDU = "com.ting.mp3.android"; 	//百度音乐
	public final static String PACKAGE_MUSIC_KUWO = "cn.kuwo.player"; //酷我
	public final static String PACKAGE_MUSIC_MEIZU = "com.meizu.media.music";	//魅族音乐
	public final static String PACKAGE_MUSIC_COOLPAD = "com.coolpad.music";	//酷派音乐
	public final static String PACKAGE_MUSIC_SAMSUNG = "com.sec.android.app.music"; //三星音乐
	public final static String PACKAGE_MUSIC_TIANTIANDONGTING = "com.sds.android.ttpod";//天天动听
	
	
	/**
	 * Actions for messages sent to the wearable and to the phone.
	 */
	public final static String SendMessageToWear = "com.tencent.tws.music.messagesend";
	/**
	 * Same string as actionCommand, so a receiver registered for either action also gets intents
	 * sent with the other.
	 */
	public final static String SendMessageToPhone = "com.tencent.tws.music.messagerecv";
	
	/**
	 * The stock music app's actions follow the pattern of a prefix plus metachanged,
	 * playstatechanged or playbackcomplete. The groups below repeat this pattern under each
	 * player's own prefix.
	 */
	public final static String DefaultMusicMetaChangeAction = "com.android.music.metachanged";
	public final static String DefaultMusicPlayStateChangeAction = "com.android.music.playstatechanged";
	public final static String DefaultMusicPlayCompleteAction = "com.android.music.playbackcomplete";
	/**
	 * Default holds the stock player's queue-changed action, the only queue action here.
	 */
	public final static String Default = "com.android.music.queuechanged";
	
	/**
	 * Same three actions under this player's package prefix.
	 */
	public final static String KuGouMusicMetaChangeAction = "com.kugou.android.music.metachanged";
	public final static String KuGouMusicPlayStateChangeAction = "com.kugou.android.music.playstatechanged";
	public final static String KuGouMusicPlaybackCompleAction = "com.kugou.android.music.playbackcomplete";
	
	/**
	 * This group and the next use two different prefixes for the same three actions.
	 */
	public final static String SumsungMusicPlayStateChangeAction = "com.sec.android.app.music.playstatechanged";
	public final static String SumsungMusicPlayCompleteAction = "com.sec.android.app.music.playbackcomplete";
	public final static String SumsungMusicMetaChangeAction = "com.sec.android.app.music.metachanged";

	public final static String Sumsung1MusicPlayStateChangeAction = "com.samsung.sec.android.MusicPlayer.playstatechanged";
	public final static String Sumsung1MusicPlayCompleteAction = "com.samsung.sec.android.MusicPlayer.playbackcomplete";
	public final static String Sumsung1MusicMetaChangeAction = "com.samsung.sec.android.MusicPlayer.metachanged";
	
	/**
	 * This prefix uses its own action names and defines no playback-complete action.
	 */
	public final static String BaiduMusicMetaChangeAction = "com.ting.mp3.playinfo_changed";
	public final static String BaiduPlayStateChangeAction = "com.ting.mp3.playing_state_changed";
	
	/**
	 * Same three actions under this player's package prefix.
	 */
	public final static String MiuiMusicPlayStateChangeAction = "com.miui.player.playstatechanged";
	public final static String MiuiMusicPlaybackCompleteAction = "com.miui.player.playbackcomplete";
	public final static String MiuiMusicMetaChangeAction = "com.miui.player.metachanged";
	
	/**
	 * Intent extra keys carrying play state, artist, track, album and volume level.
	 */
	public static final String PLAYING = "playing";
	public static final String ARTIST_NAME = "artist";
	public static final String TRACK_NAME = "track";
	public static final String ALBUM_NAME = "album";
	public static final String VOLUME_LEVEL = "volume_level";
	
	
	/**
	 * The feature's own broadcast actions, all sharing the com.tencent.tws.music prefix.
	 */
	public static final String MusicStartAction = "com.tencent.tws.music.active";
	public static final String MusicExitAction = "com.tencent.tws.music.exit";
	public static final String MusicPlayOrPause = "com.tencent.tws.music.playstatechanged";
	public static final String MusicSendSong = "com.tencent.tws.music.song";
	public static final String MusicSendPhoneCommand = "com.tencent.tws.music.command";
	public static final String MusicAlbumPath = "com.tencent.tws.music.albumpath";
	public static final String Music_Track_Info = "com.tencent.tws.music.trackinfo";
	public static final String Music_Album_Path_name = "com.tencent.tws.music.path.name";
	
}
