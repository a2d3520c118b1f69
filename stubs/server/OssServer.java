// Stand-in for the Aliyun OSS server (the real one is not here): a small HTTP server on this
// machine's loopback that answers the multipart requests of a resumable upload, path style
// (/bucket/key): initiate (POST ?uploads), part upload (PUT ?partNumber=&uploadId=) and complete
// (POST ?uploadId=), and keeps each completed object's bytes under bucket and key. It signs and
// checks nothing. It speaks HTTP/1.1 on a plain socket, one request a connection, because the SDK
// looks up the header "Content-Type" by that exact spelling, which the JDK's HttpServer rewrites.
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OssServer {

    private static final Pattern PART_NUMBER = Pattern.compile("<PartNumber>(\\d+)</PartNumber>");

    private final ServerSocket socket;
    private final AtomicInteger nextUploadId = new AtomicInteger();
    /** Parts of each open upload, by upload id and part number. */
    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public OssServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    new Thread(() -> serve(connection)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "oss-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String endpoint() {
        return "http://localhost:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** The stored object, or null. */
    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    private void serve(Socket connection) {
        try (Socket closing = connection) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
            String[] requestLine = line(in).split(" ");
            int length = 0;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            in.readFully(body);
            handle(requestLine[0], URI.create(requestLine[1]), body, connection.getOutputStream());
        } catch (IOException e) {
            System.out.println("OSS stand-in: " + e);
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private void handle(String method, URI uri, byte[] body, OutputStream out) throws IOException {
        String object = uri.getPath().substring(1);
        Map<String, String> query = query(uri.getRawQuery());
        System.out.println("OSS stand-in: " + method + " " + uri + " " + body.length + " bytes");
        String[] bucketAndKey = object.split("/", 2);
        if (bucketAndKey.length < 2) {
            reply(out, 400, "", null);
        } else if (method.equals("POST") && query.containsKey("uploads")) {
            String uploadId = "upload-" + nextUploadId.incrementAndGet();
            uploads.put(uploadId, new TreeMap<>());
            reply(out, 200, "<InitiateMultipartUploadResult><Bucket>" + bucketAndKey[0] + "</Bucket><Key>"
                    + bucketAndKey[1] + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>", null);
        } else if (method.equals("PUT") && uploads.containsKey(query.get("uploadId"))) {
            uploads.get(query.get("uploadId")).put(Integer.parseInt(query.get("partNumber")), body);
            reply(out, 200, "", md5(body));
        } else if (method.equals("POST") && uploads.containsKey(query.get("uploadId"))) {
            Map<Integer, byte[]> parts = uploads.remove(query.get("uploadId"));
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            Matcher listed = PART_NUMBER.matcher(new String(body, StandardCharsets.UTF_8));
            while (listed.find()) {
                whole.write(parts.get(Integer.parseInt(listed.group(1))));
            }
            objects.put(object, whole.toByteArray());
            String etag = md5(whole.toByteArray());
            reply(out, 200, "<CompleteMultipartUploadResult><Location>" + endpoint() + "/" + object
                    + "</Location><Bucket>" + bucketAndKey[0] + "</Bucket><Key>" + bucketAndKey[1]
                    + "</Key><ETag>" + etag + "</ETag></CompleteMultipartUploadResult>", etag);
        } else {
            reply(out, 404, "<Error><Code>NoSuchUpload</Code><Message>" + method + " " + uri
                    + "</Message></Error>", null);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new TreeMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
            }
        }
        return query;
    }

    private static void reply(OutputStream out, int status, String xml, String etag) throws IOException {
        byte[] bytes = xml.isEmpty() ? new byte[0] : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml)
                .getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\n"
                + "Content-Type: application/xml\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "x-oss-request-id: stand-in\r\n"
                + (etag == null ? "" : "ETag: " + etag + "\r\n")
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static String md5(byte[] bytes) {
        try {
            return "\"" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))) + "\"";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
