// Stand-in for the app's backend, used by the tests and by the README start command:
// one parsed HTTP request (query, form, JSON or multipart body, bearer token).
package com.tcs.mobile.mgaa.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StubRequest {

    /** A file part of a multipart body. */
    static final class FilePart {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        FilePart(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(.+)$");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");

    final String method;
    /** Path relative to the API root: "api/user/userInfo", "mobi/appointment/7", "fleet/api/driver/501"; null if outside. */
    final String rel;
    final String host;
    final String bearer;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> fields = new LinkedHashMap<>();
    final List<FilePart> files = new ArrayList<>();
    JsonObject json;

    private StubRequest(String method, String rel, String host, String bearer) {
        this.method = method;
        this.rel = rel;
        this.host = host;
        this.bearer = bearer;
    }

    static StubRequest read(HttpExchange ex, Gson gson) throws IOException {
        String path = ex.getRequestURI().getPath();
        String rel = null;
        if (path.startsWith("/cms-mobile/")) rel = path.substring("/cms-mobile/".length());
        else if (path.startsWith("/fleet/")) rel = path.substring(1);
        while (rel != null && rel.endsWith("/")) rel = rel.substring(0, rel.length() - 1);

        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String bearer = null;
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) bearer = auth.substring(7).trim();

        StubRequest r = new StubRequest(ex.getRequestMethod().toUpperCase(), rel,
                ex.getRequestHeaders().getFirst("Host"), bearer);
        decodeForm(ex.getRequestURI().getRawQuery(), r.query);

        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) return r;
        if (type.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) r.parseMultipart(body, m.group(1));
        } else if (type.contains("json") || (type.isEmpty() && body[0] == '{')) {
            JsonElement e = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
            if (e != null && e.isJsonObject()) r.json = e.getAsJsonObject();
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.fields);
        }
        return r;
    }

    /** The first non-empty value among the names, looked up in the JSON body, the form/multipart fields, then the query. */
    String get(String... names) {
        for (String n : names) {
            if (json != null && json.has(n) && json.get(n).isJsonPrimitive()) {
                String v = json.get(n).getAsString();
                if (!v.isEmpty()) return v;
            }
            String v = fields.get(n);
            if (v != null && !v.isEmpty()) return v;
            v = query.get(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    /** Like get, parsed as an int; 0 when absent or not a number. */
    int getInt(String... names) {
        String v = get(names);
        if (v == null) return 0;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    FilePart file(String name) {
        for (FilePart f : files) if (f.name.equals(name)) return f;
        return null;
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = next - 2; // CRLF before the next delimiter
            if (headerEnd >= 0 && headerEnd + 4 <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = new byte[end - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                Matcher name = NAME.matcher(headers);
                Matcher fileName = FILENAME.matcher(headers);
                if (name.find()) {
                    if (fileName.find()) {
                        Matcher ct = PART_TYPE.matcher(headers);
                        files.add(new FilePart(name.group(1), fileName.group(1),
                                ct.find() ? ct.group(1).trim() : "application/octet-stream", content));
                    } else {
                        fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void decodeForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
