/*
 * Base for HTTP POST services. syncExecute reads the URL and parameter map from subclass hooks
 * into fields and then runs onExecute, where subclasses call post. post sends the parameters as a
 * URL-encoded form, or as multipart form data when getFormFiles returns files, and returns the
 * response stream for a 2xx status. Other statuses and I/O errors become RemoteServiceException.
 * Multipart bodies are measured in advance and streamed with percentage progress.
 */
package com.oohla.android.common.service;

import com.oohla.android.common.exception.RemoteServiceException;
import com.oohla.android.utils.HttpClientUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * 远程服务：以 POST 向 getURL() 发送 params（有文件时为 multipart/form-data）
 */
public abstract class RemoteService extends Service {

    /**
     * Used for both connect and read, in milliseconds.
     */
    private static final int TIMEOUT = 30000;

    /**
     * postUrl and params are filled by syncExecute before onExecute and read by post, so post has
     * to run after syncExecute.
     */
    protected String postUrl;

    protected Map<String, Object> params;

    protected abstract String getURL();

    /**
     * The default empty map sends an empty form body.
     */
    protected Map<String, Object> getParams() {
        return new HashMap<String, Object>();
    }

    /**
     * 需要上传的文件，默认没有
     */
    protected List<HttpClientUtil.FormFile> getFormFiles() {
        // Both null and an empty list make post use the URL-encoded form.
        return null;
    }

    /**
     * 上传进度回调，默认没有
     */
    protected HttpClientUtil.HttpClientPostCallbackHandler getPostCallbackHandler() {
        return null;
    }

    /**
     * 每次执行前取得地址与参数，onExecute 发送的是之后（可能被子类修改过）的 params
     */
    @Override
    public Object syncExecute() throws Exception {
        postUrl = getURL();
        params = getParams();
        return super.syncExecute();
    }

    /**
     * 发送请求，返回 2xx 响应的输入流
     */
    InputStream post() throws RemoteServiceException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(postUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            List<HttpClientUtil.FormFile> formFiles = getFormFiles();
            if (formFiles == null || formFiles.isEmpty()) {
                StringBuilder form = new StringBuilder();
                // Keys and values are UTF-8 URL-encoded, values through String.valueOf so null
                // becomes "null"; {q: "a b"} gives q=a+b. Pair order follows the map's iteration
                // order.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                byte[] body = form.toString().getBytes("UTF-8");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Fixed-length mode sends Content-Length and streams the body instead of buffering
                // it in the connection.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            } else {
                postMultipart(conn, formFiles);
            }
            // Reading the status completes the request, so any send error shows up here as an
            // IOException.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                // Disconnects before throwing because no stream is handed to a caller for this
                // response.
                conn.disconnect();
                throw new RemoteServiceException("HTTP " + code + " " + postUrl);
            }
            // The connection stays open on success; the caller's stream is what releases it.
            return conn.getInputStream();
        } catch (IOException e) {
            if (conn != null) {
                conn.disconnect();
            }
            throw new RemoteServiceException(postUrl, e);
        }
    }

    /**
     * 每个参数一个文本段，每个文件一个文件段；定长发送，按已写字节报告进度
     */
    private void postMultipart(HttpURLConnection conn, List<HttpClientUtil.FormFile> formFiles) throws IOException {
        String boundary = "----OohlaFormBoundary" + System.currentTimeMillis();
        // Text parts are built in memory first so their exact byte count is known before streaming
        // starts.
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            text.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
        }
        byte[][] fileHeads = new byte[formFiles.size()][];
        // total has to equal the bytes written exactly, because fixed-length mode expects that
        // many. Each file adds its header, File.length and 2 for the CRLF after its content, so a
        // 1000-byte file with a 120-byte header adds 1122.
        long total = text.size();
        for (int i = 0; i < fileHeads.length; i++) {
            HttpClientUtil.FormFile formFile = formFiles.get(i);
            fileHeads[i] = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + formFile.getName()
                    + "\"; filename=\"" + formFile.getFile().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
            total += fileHeads[i].length + formFile.getFile().length() + 2;
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes("UTF-8");
        total += end.length;

        // The same boundary appears in this header and before every part.
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(total);
        // Progress wraps the connection stream, so percentages count every byte written, headers
        // included.
        OutputStream out = new ProgressOutputStream(conn.getOutputStream(), total, getPostCallbackHandler());
        text.writeTo(out);
        for (int i = 0; i < fileHeads.length; i++) {
            out.write(fileHeads[i]);
            // Each file is opened only while it is copied and is closed even if copying fails.
            InputStream in = new FileInputStream(formFiles.get(i).getFile());
            try {
                IOUtils.copy(in, out);
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(end);
        // Closing the wrapper also closes the connection's output stream through
        // FilterOutputStream.
        out.close();
    }

    /**
     * 统计写出的字节，百分比变化时回调
     */
    private static class ProgressOutputStream extends FilterOutputStream {
        private final long total;
        private final HttpClientUtil.HttpClientPostCallbackHandler handler;
        private long written;
        /**
         * Starts at -1 so the constructor's first report always fires, at 0.
         */
        private int percent = -1;

        ProgressOutputStream(OutputStream out, long total, HttpClientUtil.HttpClientPostCallbackHandler handler) {
            super(out);
            this.total = total;
            this.handler = handler;
            report();
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // FilterOutputStream's default array write goes byte by byte through write(int);
            // overriding it passes the block on at once and counts it once.
            out.write(b, off, len);
            written += len;
            report();
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            written++;
            report();
        }

        private void report() {
            // Integer percentage of total, e.g. 512 of 2048 bytes gives 25. The handler hears only
            // changes, so many small writes within one percent cause no extra callbacks.
            int now = (int) (written * 100 / total);
            if (handler != null && now != percent) {
                percent = now;
                handler.onPostData(now);
            }
        }
    }
}
