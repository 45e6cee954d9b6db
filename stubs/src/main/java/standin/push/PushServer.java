// Stand-in for the push server, on 127.0.0.1. One port serves:
// - the long connection: frames [len][cmd][body] (len in one byte, or 0xff and two bytes; cmd 1
//   PushReq, 2 PushRsp, 4 PushRsp ciphered); the one-byte frame 0x01 is the heartbeat, echoed;
//   each PushReq (login or feedback) is answered with a PushRsp carrying the messages waiting;
// - the short connection: an HTTP POST whose body is such a PushReq frame, answered with the
//   PushRsp frame.
// The GUID, IP-list and token calls go to the WUP proxy, served by standin.wup.WupServerStandIn
// (ConfigServant hands out this server's address as the push IP list).
// Messages given to push() go at once to the open long connections, else wait for the next
// PushReq; one that asks for feedback is sent again with each PushRsp until it is acknowledged.
// Structs are written by tag, as the client's TRom structs lay them out.
package standin.push;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.UnaryOperator;

public final class PushServer implements AutoCloseable {
    /** A PushReq as received: how it came, its request id and its feedback. */
    public static final class Request {
        public final boolean longConnection;
        public final int reqId;
        public final List<Feedback> feedback;

        Request(boolean longConnection, int reqId, List<Feedback> feedback) {
            this.longConnection = longConnection;
            this.reqId = reqId;
            this.feedback = feedback;
        }
    }

    /** One FeedBackInfo: the message acknowledged and, for a command, its results. */
    public static final class Feedback {
        public final String appId;
        public final int msgId;
        public final int ret;
        public final List<int[]> results = new ArrayList<>(); // {iType, iRet}
        public final List<String> params = new ArrayList<>();

        Feedback(String appId, int msgId, int ret) {
            this.appId = appId;
            this.msgId = msgId;
            this.ret = ret;
        }
    }

    private final ServerSocket server;
    private final List<Socket> longConns = new CopyOnWriteArrayList<>();
    private final List<Fields> waiting = new ArrayList<>(); // PushData
    private final List<String> waitingKeys = new ArrayList<>(); // appId + "\n" + msgId
    private final List<Boolean> waitingAck = new ArrayList<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private volatile int heartbeats;
    private volatile boolean longConnectionOpen = true;
    private volatile UnaryOperator<byte[]> cipher;

    public PushServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "PushServer");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    /** false: raw TCP connections are closed at once (the long-connection port is blocked). */
    public void setLongConnectionOpen(boolean open) {
        longConnectionOpen = open;
        if (!open) {
            for (Socket s : longConns) {
                closeQuietly(s);
            }
        }
    }

    /** Ciphers the PushRsp bodies (cmd 4) with the given function; null sends them plain (cmd 2). */
    public void setCipher(UnaryOperator<byte[]> cipher) {
        this.cipher = cipher;
    }

    public int getHeartbeats() {
        return heartbeats;
    }

    public int getLongConnectionCount() {
        return longConns.size();
    }

    /** Pushes a message; needFeedBack 1 asks for an acknowledgement, 2 also for an exec result. */
    public synchronized void push(String appId, int msgId, int msgType, byte[] data, int needFeedBack) {
        waiting.add(new Fields().with(0, appId).with(1, msgId).with(2, msgType).with(3, data).with(4, (byte) 0)
                .with(5, (byte) needFeedBack));
        waitingKeys.add(appId + "\n" + msgId);
        waitingAck.add(needFeedBack > 0);
        // A pushed message goes to every open long connection at once, whichever client logged in
        // on it.
        if (!longConns.isEmpty()) {
            byte[] frame = pushRspFrame(0);
            for (Socket s : longConns) {
                send(s, frame);
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket s : longConns) {
            closeQuietly(s);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "PushServerConn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            int first = in.read();
            if (first == 'P' || first == 'G') {
                serveHttp(s, in, first);
            } else if (first >= 0) {
                if (!longConnectionOpen) {
                    return;
                }
                longConns.add(s);
                serveLong(s, in, first);
            }
        } catch (IOException e) {
            // connection dropped
        } finally {
            longConns.remove(s);
            closeQuietly(s);
        }
    }

    private void serveLong(Socket s, InputStream in, int first) throws IOException {
        while (first >= 0) {
            byte[] frame = readFrame(in, first);
            if (frame.length == 1) {
                heartbeats++;
                send(s, new byte[] {1});
            } else {
                Request req = parsePushReq(frame, true);
                if (req != null) {
                    send(s, pushRspFrame(req.reqId));
                }
            }
            first = in.read();
        }
    }

    private void serveHttp(Socket s, InputStream in, int first) throws IOException {
        StringBuilder head = new StringBuilder().append((char) first);
        while (!head.toString().endsWith("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) {
                return;
            }
            head.append((char) c);
        }
        int length = 0;
        for (String line : head.toString().split("\r\n")) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = readFully(in, length);
        byte[] reply = null;
        if (body.length > 0) {
            Request req = parsePushReq(body, false);
            reply = req == null ? null : pushRspFrame(req.reqId);
        }
        OutputStream out = s.getOutputStream();
        if (reply == null) {
            out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                    .getBytes(StandardCharsets.US_ASCII));
        } else {
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                    + reply.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(reply);
        }
        out.flush();
    }

    // ---- push frames ----

    private static byte[] readFrame(InputStream in, int first) throws IOException {
        int len;
        int head;
        if (first != 255) {
            len = first;
            head = 1;
        } else {
            len = in.read() << 8 | in.read();
            head = 3;
        }
        byte[] frame = new byte[Math.max(len, head)];
        frame[0] = (byte) first;
        if (head == 3) {
            frame[1] = (byte) (len >> 8);
            frame[2] = (byte) len;
        }
        byte[] rest = readFully(in, frame.length - head);
        System.arraycopy(rest, 0, frame, head, rest.length);
        return frame;
    }

    /**
     * Only the feedback list (tag 7) and the request id (tag 8) are read from a PushReq; no other
     * field of it changes the reply, so every client gets the same waiting messages.
     */
    private Request parsePushReq(byte[] frame, boolean longConnection) {
        int head = (frame[0] & 255) == 255 ? 3 : 1;
        if (frame.length < head + 1 || frame[head] != 1) {
            return null;
        }
        byte[] body = new byte[frame.length - head - 1];
        System.arraycopy(frame, head + 1, body, 0, body.length);
        JceInputStream is = new JceInputStream(body);
        List<Feedback> feedback = new ArrayList<>();
        Object list = is.read(Collections.singletonList(new FeedbackStruct()), 7, false);
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                feedback.add(((FeedbackStruct) o).value);
            }
        }
        int reqId = is.read((byte) 0, 8, false);
        synchronized (this) {
            for (Feedback f : feedback) {
                int i = waitingKeys.indexOf(f.appId + "\n" + f.msgId);
                if (i >= 0) {
                    waiting.remove(i);
                    waitingKeys.remove(i);
                    waitingAck.remove(i);
                }
            }
        }
        Request req = new Request(longConnection, reqId, feedback);
        requests.add(req);
        return req;
    }

    private synchronized byte[] pushRspFrame(int reqId) {
        JceOutputStream os = new JceOutputStream();
        os.write((byte) 0, 0);
        os.write(0, 1);
        if (!waiting.isEmpty()) {
            os.write(new ArrayList<>(waiting), 2);
            for (int i = waiting.size() - 1; i >= 0; i--) {
                if (!waitingAck.get(i)) {
                    waiting.remove(i);
                    waitingKeys.remove(i);
                    waitingAck.remove(i);
                }
            }
        }
        os.write((byte) reqId, 4);
        os.write("127.0.0.1", 5);
        byte[] body = os.toByteArray();
        UnaryOperator<byte[]> c = cipher;
        int cmd = 2;
        if (c != null) {
            body = c.apply(body);
            cmd = 4;
        }
        int len = body.length + 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (len < 255) {
            out.write(len);
        } else {
            len = body.length + 4;
            out.write(255);
            out.write(len >> 8);
            out.write(len);
        }
        out.write(cmd);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private void send(Socket s, byte[] frame) {
        try {
            OutputStream out = s.getOutputStream();
            synchronized (s) {
                out.write(frame);
                out.flush();
            }
        } catch (IOException e) {
            closeQuietly(s);
        }
    }

    /** A struct written from its fields, tag by tag. */
    public static final class Fields extends JceStruct {
        private final Map<Integer, Object> fields = new java.util.LinkedHashMap<>();

        Fields with(int tag, Object value) {
            fields.put(tag, value);
            return this;
        }

        @Override
        public void writeTo(JceOutputStream os) {
            for (Map.Entry<Integer, Object> e : fields.entrySet()) {
                os.write(e.getValue(), e.getKey());
            }
        }

        @Override
        public void readFrom(JceInputStream is) {
            throw new UnsupportedOperationException();
        }
    }

    /** Reads a ProcessResult: iType 0, iRet 1, vParam 2. */
    public static final class ResultStruct extends JceStruct {
        int type;
        int ret;
        byte[] param;

        @Override
        public void writeTo(JceOutputStream os) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void readFrom(JceInputStream is) {
            type = is.read(0, 0, false);
            ret = is.read(0, 1, false);
            param = is.read(new byte[] {0}, 2, false);
        }
    }

    /** Reads a FeedBackInfo (tags 0..4; vResult is a list of ProcessResult: iType 0, iRet 1, vParam 2). */
    public static final class FeedbackStruct extends JceStruct {
        Feedback value;

        @Override
        public void writeTo(JceOutputStream os) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void readFrom(JceInputStream is) {
            value = new Feedback(is.readString(0, false), is.read(0, 1, false), is.read(0, 2, false));
            Object results = is.read(Collections.singletonList(new ResultStruct()), 3, false);
            if (results instanceof List) {
                for (Object o : (List<?>) results) {
                    ResultStruct r = (ResultStruct) o;
                    value.results.add(new int[] {r.type, r.ret});
                    value.params.add(r.param == null ? null : new String(r.param, StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("stream ended");
            }
            off += r;
        }
        return b;
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // closing
        }
    }
}
