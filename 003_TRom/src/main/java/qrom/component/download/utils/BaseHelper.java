/*
 * Static helpers for a download component: cleaning up file names and renaming on collision,
 * guessing a file name from a URL, a Content-Disposition header and a MIME type, splitting and
 * normalising URLs, checking storage and network, and launching an APK install. guessFileName
 * calls parseContentDisposition. That method turns the matched name into bytes, picks a charset
 * from the header or from guessCharacterEncoding, and passes the decoded text to
 * QubeDecoderUtilForDownload.decodeEncodedWords. renameFileIfExist first strips characters matched
 * by FILE_NAME_VALID_PATTERN, then probes the target directory. The class keeps no mutable state:
 * only compiled patterns and constants are shared.
 */
package qrom.component.download.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qrom.component.download.QRomDownloadData;

public class BaseHelper {
    
    /**
     * Splits a base name that ends in a parenthesised number into head and number. For example,
     * "report(3)" gives group 1 "report" and group 2 "3". renameFileIfExist uses this to continue
     * counting from an existing suffix.
     */
    private static final Pattern FILE_NAME_PATTERN = Pattern.compile("^(.*)\\((\\d+)\\)$", Pattern.CASE_INSENSITIVE);

    /**
     * This character class serves two uses: checkFileName tests a name against it, and
     * renameFileIfExist splits on it so that every matched character is dropped.
     */
    private static final Pattern FILE_NAME_VALID_PATTERN = Pattern.compile("[\\\\\\\\\\\\/\\\\:\\\\*\\\\?\\\\\\\"\\\\|\\\\<\\\\>]",Pattern.CASE_INSENSITIVE);
    
    /**
     * Group 1 captures an optional opening quote, and the backreference \1 demands the same
     * closing quote. Group 2 is the name between them, and group 3 is the trailing text that
     * parseContentDisposition reads as a charset. The bracketed part is a character class that
     * eats a run of separator characters. For example, 'attachment; filename="a.apk";
     * charset=utf-8' gives group 2 "a.apk" and group 3 "utf-8".
     */
    private static final Pattern CONTENT_DISPOSITION_PATTERN = Pattern.compile(
            "attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*[;\\s*charset=\\s*]*([^\"]*)\\s*$",
            Pattern.CASE_INSENSITIVE);
    
    private static final Pattern PATTERN_ENCODED_WORD = 
            Pattern.compile("(.*?)=\\?([^\\?]+?)\\?(\\w)\\?([^\\?]+?)\\?=", Pattern.DOTALL);
 

    private static final String URL_ENCODING = "utf-8"; 
    
    /**
     * These are the result codes of guessCharacterEncoding. parseContentDisposition decodes as GBK
     * only for CHARACTER_ENCODING_GB18030 and as UTF-8 for the other two.
     */
    public static final byte CHARACTER_ENCODING_ASCII = 0;
    
    public static final byte CHARACTER_ENCODING_UTF8 = 1;
    
    public static final byte CHARACTER_ENCODING_GB18030 = 2;

    /**
     * Case-insensitive suffix test; null gives false.
     */
    public static boolean isApk(String localPath) {
        if (localPath != null && localPath.toLowerCase().endsWith(".apk")) {
            return true;
        }

        return false;
    }


    public static void installApk(Context context, String filePath) {

        installApk(context, new File(filePath));
    }


    /**
     * If the file is missing, the method returns without doing anything. FLAG_ACTIVITY_NEW_TASK is
     * required when the context is not an Activity. Any failure to start the installer is printed
     * and swallowed, so the caller gets no result either way.
     */
    public static void installApk(Context context, File file) {

        if (!file.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    
    public static boolean isEmpty(String text) {
        if (text == null || text.length() == 0)
            return true;
        else
            return false;
    }


    /**
     * Returns true only when no character from FILE_NAME_VALID_PATTERN occurs anywhere in the
     * name. It uses find, so one match anywhere is enough to fail.
     */
    public static boolean checkFileName(String fileName) {
        return !FILE_NAME_VALID_PATTERN.matcher(fileName).find();
    }


    /**
     * Any parse failure gives defaultNumber, including null, non-digits or a value outside the int
     * range.
     */
    public static int parseInt(String number, int defaultNumber) {
        try {
            return Integer.parseInt(number);
        } catch (Exception e) {
            return defaultNumber;
        }
    }


    /**
     * Returns a name not yet used in targetPath. If the path or the name is empty, the name comes
     * back unchanged and no disk check is made.
     */
    public static String renameFileIfExist(String targetPath, String name) {
        String returnName = name;
        
        if (!TextUtils.isEmpty(targetPath) && !TextUtils.isEmpty(name)) {
            if (!checkFileName(name)) {
                // Splitting on the pattern and joining the pieces drops each matched character
                // while keeping the others in order.
                String[] substrs = FILE_NAME_VALID_PATTERN.split(name);
                StringBuilder builder = new StringBuilder();
                for (String s : substrs) {
                    builder.append(s);
                }
                returnName = builder.toString();
            }

            File downloadFile = new File(targetPath, returnName);
            // A name counts as taken when either the final file or its ".qdltmp" companion exists.
            File tempFile = new File(targetPath, returnName + ".qdltmp");
            // check if existed file which has the same name,if it exists,change its name
            if (downloadFile.exists() || tempFile.exists()) {
                int index = 0;
                StringBuilder builder = new StringBuilder();
                String suffixName = ""; // suffix name, like.zip
                // The last dot splits off the extension so that the counter goes before it. With
                // no dot, the whole name is the head and the suffix stays empty.
                int extensiveIndex = returnName.lastIndexOf('.');
                String headName = null;
                if (extensiveIndex > -1) {
                    headName = returnName.substring(0, extensiveIndex);
                    suffixName = returnName.substring(extensiveIndex);
                } else {
                    headName = returnName;
                }

                // If the head already ends in "(n)", counting resumes from n. For example, when
                // "testfile(1).apk" exists, the next try is "testfile(2).apk", not
                // "testfile(1)(1).apk".
                Matcher mat = FILE_NAME_PATTERN.matcher(headName);
                if (mat.find()) {
                    headName = mat.group(1);
                    index = parseInt(mat.group(2), 0);
                }

                /**
                 * check if existed file which has the same name:
                 * for example(file name is testfile.apk): testfile(1).apk 1.For this situation:
                 * if there is another same file name, it could auto increase the appending number
                 * if there isn't any same file name, it just returns that file name
                 */
                while (true) {
                    // Builds head(index)suffix. While either that file or its ".qdltmp" exists, it
                    // clears the builder and tries the next number; the first free number ends the
                    // loop.
                    index++;
                    builder.append(headName).append("(").append(index).append(")").append(suffixName);
                    returnName = builder.toString();

                    File f = new File(targetPath, returnName);
                    File temp = new File(targetPath, returnName + ".qdltmp");
                    if (f.exists() || temp.exists()) {
                        builder.setLength(0);
                    } else {
                        break;
                    }
                }
            }
        }

        return returnName;
    }
    

    public static String[] parseUrlForHostPath(String url) {
        String[] url_parts = {"",""};

        if(!isEmpty(url))
        {
            //Splitting url into its host and the rest path according to the rules 
            //1.Seperate substring before "://" as HEAD.
            //2.Find the first '/' after HEAD, then seperate substring before that 
            //  '/' as HOST, the rest String as PATH.
            //3.If can not find any '/', seperate the whole substring after "://" 
            //  as HOST.
            //4.Notice more than one protocol head could be included in one url,
            //  e.g. when its query holds another url.
            int start = url.indexOf("://");
            int finditem;
            if (start < 0)
                start = 0; /* No "://" string. There seems to be no protocol head. */
            else
                start += 3;
            
            finditem = url.indexOf('/', start);
            if (finditem < 0) {
                url_parts[0] = url.substring(start);
                url_parts[1] = "";
            } else {
                url_parts[0] = url.substring(start, finditem);
                url_parts[1] = url.substring(finditem);
            }
        }
        
        if (isEmpty(url_parts[1])){
            url_parts[1]="/";
        }
        return url_parts;
    }
    
    public static boolean hasValidProtocal(String url) {
        if (url == null || url.length() == 0)
            return false;

        String lowerCaseUrl = url.trim().toLowerCase();
        int protocalIndex = lowerCaseUrl.indexOf("://");
        int dotIndex = lowerCaseUrl.indexOf('.');
        if (protocalIndex > 0 && dotIndex > 0 && protocalIndex > dotIndex)
            return false;
        else
            return lowerCaseUrl.contains("://");
    }
    

    public static URL toURL(String url) throws MalformedURLException {
        URL urlNew = new URL(url);
        if (urlNew.getPath() == null || "".equals(urlNew.getPath())) {
            if (null != urlNew.getFile() && urlNew.getFile().startsWith("?")) {
                int index = url.indexOf('?');
                if (index != -1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(url.substring(0, index));
                    sb.append('/');
                    sb.append(url.substring(index));

                    urlNew = new URL(sb.toString());
                }
            }

            if (urlNew.getFile() == null || "".equals(urlNew.getFile())) {
                StringBuilder sb = new StringBuilder();
                sb.append(url);
                sb.append("/");

                urlNew = new URL(sb.toString());
            }
        }

        return urlNew;
    }
    
    public static File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }
    
    /**
     * Bytes free to apps on the external storage root: available blocks times block size. Both
     * values are held as long before the multiply, so the product does not overflow int.
     */
    public static long getSdcardFreeSpace()
    {
        StatFs sf = new StatFs(getExternalStorageDirectory()
                .getAbsolutePath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        return availCount * blockSize;
    }
    
    /**
     * A null context, a missing manager or no active network gives false. Any exception during the
     * lookup is printed and reported as connected (true).
     */
    public static boolean isNetWorkConnected(Context context) {
        
        if(context == null)
            return false;
        
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager==null)
                return false;

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if(info == null)
                return false;
        
            return info.isConnected();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return true;
        }
        
    }

    
    /**
     * A null task or context, or a missing manager, gives false. Rules 1 and 2 allow only Wi-Fi,
     * and rule 0 or any other value allows any network. Every non-Wi-Fi type counts as not Wi-Fi,
     * mobile and ethernet alike.
     */
    public static boolean isNetWorkRuleAllow(Context context, QRomDownloadData task) {

        if (task == null || context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if(info == null || !info.isAvailable()) { //没有网络信息默认都允许下载
            return true;
        }

        boolean wifiMode = (info.getType() == ConnectivityManager.TYPE_WIFI);
        switch (task.getNetWorkRule()) {
            case 0: {
                return true;
            }
            case 1:
            case 2:
            {
                return wifiMode;
            }
            default:
                return true;
        }        
    }

    
    /**
     * True only when the active network is available and of TYPE_WIFI. It checks isAvailable,
     * whereas isNetWorkConnected checks isConnected.
     */
    public static boolean isWifiNetWork(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager==null)
            return false;
        
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if(info !=null && info.isAvailable())
        {
            if(info.getType()==ConnectivityManager.TYPE_WIFI)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
            return false;
    
    }

    /**
     * Works like isWifiNetWork but tests TYPE_MOBILE. Both can be false at once, for example on
     * ethernet or with no network.
     */
    public static boolean isMobieNetWork(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager==null)
            return false;
        
        
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if(info !=null && info.isAvailable())
        {
            if(info.getType()==ConnectivityManager.TYPE_MOBILE)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
            return false;
    
    }

    /**
     * Only MEDIA_MOUNTED counts. A read-only mount or any exception from the state query gives
     * false.
     */
    public static boolean isExternalStorageAvailable() {
        try {
            String state = Environment.getExternalStorageState();
            if (!TextUtils.equals(Environment.MEDIA_MOUNTED, state)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    
    /**
     * Picks a base name in three steps: the Content-Disposition name, else the last segment of the
     * URL path, else "downloadfile". It then chooses the extension from the name and mimeType.
     */
    public static String guessFileName(String url, String contentDisposition, String mimeType)
    {
        String filename = null;
        String extension = null;
        if (filename == null && contentDisposition != null)
        {
            filename = parseContentDisposition(contentDisposition);
            if (filename != null)
            {
                // Drops any directory part of the header name, so "dir/a.apk" becomes "a.apk".
                int index = filename.lastIndexOf('/') + 1;
                if (index > 0)
                {
                    filename = filename.substring(index);
                }
                
            }
        }
        
        if (filename == null)
        {
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null)
            {
                int queryIndex = decodedUrl.indexOf('?');
                if (queryIndex > 0)
                {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                if (!decodedUrl.endsWith("/"))
                {
                    int index = decodedUrl.lastIndexOf('/') + 1;
                    if (index > 0)
                    {
                        filename = decodedUrl.substring(index);
                    }
                }
            }
        }
        
        if (filename == null)
        {
            filename = "downloadfile";
        }
        
        int dotIndex = filename.lastIndexOf('.');
        // With no dot, the extension comes from the MIME map, then from
        // getDefaultExtensionByMimeType. Both can give null, which leaves the name without an
        // extension.
        if (dotIndex < 0)
        {
            if (mimeType != null)
            {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (extension != null)
                {
                    extension = "." + extension;
                }
            }
            
            if (extension == null)
            {
                extension = getDefaultExtensionByMimeType(mimeType);

            }
        }
        else
        {
            // An ".apk" name keeps ".apk" whatever the MIME type. Otherwise, if the current
            // extension maps to a different MIME type or to none, the extension from mimeType
            // replaces it. For example, "a.txt" with "application/pdf" becomes "a.pdf".
            if (mimeType != null)
            {
                String fileExt = filename.substring(filename.lastIndexOf('.') + 1);
                if (fileExt != null && fileExt.equalsIgnoreCase("apk")) {
                    extension = ".apk";
                }
                else
                {
                    String mtFromFileExt =  MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);                   
                    if(mtFromFileExt != null && !mtFromFileExt.equalsIgnoreCase(mimeType))
                    {
                        extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                        if (extension != null)
                        {
                            extension = "." + extension;
                        }
                    }
                    if(mtFromFileExt == null)
                    {
                        String fileExtFromMt = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                        if (fileExtFromMt != null && !fileExtFromMt.equals(fileExt))
                        {
                            extension = "." + fileExtFromMt;
                        }
                    }
                    
                    
                }
            }
            
            // If no replacement was chosen, the file keeps its own extension, dot included. The
            // base name is then cut at the dot so the extension is appended exactly once.
            if (extension == null)
            {
                extension = filename.substring(dotIndex);
            }
            
            filename = filename.substring(0, dotIndex);
        }
        
        // For an image MIME subtype of png, jpeg, jpg or gif, that subtype becomes the extension.
        // For example, "photo.jpg" with "image/jpeg" ends as "photo.jpeg". This step needs a
        // non-null extension.
        if (extension != null && mimeType != null && mimeType.startsWith("image/"))
        {
            String type = "." + mimeType.substring(mimeType.indexOf("/") + 1);
            boolean correct = (".png".equalsIgnoreCase(type) || ".jpeg".equalsIgnoreCase(type) || ".jpg".equalsIgnoreCase(type) || ".gif".equalsIgnoreCase(type));
            if (correct && !extension.equalsIgnoreCase(type))
            {
                extension = type;
            }
        }
        
        return extension != null ? filename + extension : filename;
    }
    
    public static String getDefaultExtensionByMimeType(String mimeType)
    {
        if(TextUtils.isEmpty(mimeType))
        {
            return null;
        }
        
        String extension = null;
        if (mimeType != null && mimeType.toLowerCase().startsWith("text/"))
        {
            if (mimeType.equalsIgnoreCase("text/html"))
            {
                extension = ".html";
            }
            else
            {   
                extension = ".txt";
            }
        }
        else if (mimeType != null && mimeType.toLowerCase().startsWith("image/"))
        {
            if (mimeType.equalsIgnoreCase("image/png"))
            {
                extension = ".png";
            }
            else if (mimeType.equalsIgnoreCase("image/jpeg"))
            {
                extension = ".jpeg";
            }
            else if (mimeType.equalsIgnoreCase("image/jpg"))
            {
                extension = ".jpg";
            }
            else if (mimeType.equalsIgnoreCase("image/gif"))
            {
                extension = ".gif";
            }
        }
        else
        {
            extension = ".bin";
        }
        
        return extension;
    }
    
    /**
     * Returns the decoded name from an attachment header. It returns null when the pattern does
     * not match, or when the UTF-8 path yields an empty name; an empty quoted name gives zero
     * bytes, which reads as ASCII and is then decoded to null.
     */
    private static String parseContentDisposition(String contentDisposition)
    {
        try
        {
            Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
            if (m.find())
            {
                String fileName=m.group(2);
                String charset=null;
                if(m.groupCount()>=3)
                    charset=m.group(3);
                
                byte[] bytes=null;
                // When every char fits in one byte, each char is narrowed to its low byte. This
                // recovers a byte sequence that can be decoded again under a real charset.
                // Otherwise the string is encoded as UTF-8, with GBK as a fallback.
                if(isNativeString(fileName))
                {
                    bytes=new byte[fileName.toCharArray().length];
                    for(int i=0;i<fileName.toCharArray().length;i++)
                    {
                        char c=fileName.toCharArray()[i];
                        bytes[i]=(byte)c;
                    }
                }
                else
                {
                    try {
                        bytes=fileName.getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        try {
                            bytes=fileName.getBytes("GBK");
                        } catch (UnsupportedEncodingException e2) {
                            e2.printStackTrace();
                        }                
                    }
                    
                }
                
                try
                {
                    // An explicit gbk or utf-8 charset in group 3 decides the decoding. Any other
                    // value falls through to byte sniffing.
                    if(charset!=null)
                    {
                        if(charset.equalsIgnoreCase("gbk"))
                        {
                            return QubeDecoderUtilForDownload.decodeEncodedWords(new String(bytes,"GBK"));
                        }
                        else if(charset.equalsIgnoreCase("utf-8"))
                        {
                            return QubeDecoderUtilForDownload.decodeEncodedWords(new String(bytes,"utf-8"));
                        }
                    }
                    // Bytes that are not well-formed UTF-8 are read as GBK. ASCII or UTF-8 bytes
                    // are decoded as UTF-8 and URL-decoded ("%41" becomes "A", '+' becomes a
                    // space) before the encoded-word pass.
                    if(guessCharacterEncoding(bytes)==CHARACTER_ENCODING_GB18030)
                    {
                        return QubeDecoderUtilForDownload.decodeEncodedWords(new String(bytes,"GBK"));
                    }
                    else{
                        String decodedName = decode(new String(bytes,"utf-8"));
                        if(decodedName!=null)                            
                        {
                             return QubeDecoderUtilForDownload.decodeEncodedWords(decodedName);
                        }
                    }
                }
                catch(Exception e)
                {
                    // Any decoding failure returns the raw matched name rather than null.
                    return fileName;
                }
            }
        }
        catch (IllegalStateException ex)
        {
            ex.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * URL-decodes as UTF-8; null or empty input gives null. A malformed escape makes URLDecoder
     * throw, which is printed, and the input comes back unchanged, so "100%" stays "100%".
     */
    public static String decode(String source) {
        String encoding = URL_ENCODING;
        if (isEmpty(source)) {
            return null;
        }

        String retStr = source;
        try {
            retStr = URLDecoder.decode(source, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return retStr;
    }
    
    
    /**
     * Reads the bytes as UTF-8: a lead byte of 110xxxxx, 1110xxxx, 11110xxx or 111110xx must be
     * followed by 1 to 4 bytes of the form 10xxxxxx. Any failed check means GB18030. For example,
     * in the bytes D6 D0, D6 is a two-byte lead but D0 is not 10xxxxxx. If every byte is below
     * 0x80, including an empty array, the result is ASCII; otherwise it is UTF-8.
     */
    public static byte guessCharacterEncoding(byte[] text) {

        byte currentByte;
        int ascii = 0;

        for( int i = 0; i < text.length; ){
            currentByte = text[i];
            // The masks keep only low bits, so sign extension of a negative byte does not change
            // any of these tests.
            if ((currentByte & 0x80) == 0){

                ascii++;

                i ++;
            }
            else{
                if ((currentByte & 0xe0) == 0xc0 ){
                    if ( checkUtf8Char(text, i + 1, 1) ){
                        i += 2;
                    }else{

                        return CHARACTER_ENCODING_GB18030;
                    }
                }
                else if ((currentByte & 0xf0) == 0xe0 ){

                    if ( checkUtf8Char(text, i + 1, 2) ){
                        i += 3;
                    }else{

                        return CHARACTER_ENCODING_GB18030;
                    }   
                }
                else if ((currentByte & 0xf8) == 0xf0 ){
                    if ( checkUtf8Char(text, i + 1, 3) ){
                        i += 4;
                    }else{       
                        return CHARACTER_ENCODING_GB18030;
                    }   
                }
                else if ((currentByte & 0xfc) == 0xf8 ){
                    if ( checkUtf8Char(text, i + 1, 4) ){
                        i += 5;
                    }else{

                        return CHARACTER_ENCODING_GB18030;
                    }   
                }
                else if ( (currentByte & 0xc0) == 0x80){
                    // A continuation byte with no lead byte is stepped over rather than rejected,
                    // while bytes 0xFC to 0xFF fall to GB18030.
                    i ++;
                }else{
                    return CHARACTER_ENCODING_GB18030;
                }
            }
        }
        if ( ascii == text.length ){

            return CHARACTER_ENCODING_ASCII;
        }
        return CHARACTER_ENCODING_UTF8;
    }

    /**
     * Checks up to len bytes after offset for the 10xxxxxx form. Positions past the end of the
     * buffer are not checked, so a sequence cut short at the end still passes.
     */
    private static boolean checkUtf8Char(byte[] buf, int offset, int len ){
        for (int i = 0; i < len; i++){
            if ( offset + i >= buf.length ){

                break;
            }
            if ( (buf[offset + i]& 0xc0) != 0x80 ){
                return false;
            }
        }        
        return true;
    }
    
    /**
     * True when each char's high byte is zero, meaning every char is in U+0000 to U+00FF; null or
     * empty gives false.
     */
    private static boolean isNativeString(String string) {
        if (isEmpty(string)) {
            return false;
        }
        
        char[] chars=string.toCharArray();
        for(char c:chars)
        {
            byte nativeByte=(byte)((c>>8) & 0xFF);
            if(nativeByte!=0)
            {
                return false;
            }
        }
       
        return true;        
    }
}
