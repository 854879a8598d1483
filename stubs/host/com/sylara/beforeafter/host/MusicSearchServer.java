// Stand-in for the Apple-style music search API: a 127.0.0.1 server searching stubs/data/catalogue.tsv, serving previews and artwork.
package com.sylara.beforeafter.host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class MusicSearchServer {

    private static final Pattern PREVIEW = Pattern.compile("/preview/(\\d+)\\.m4a");
    private static final Pattern ARTWORK = Pattern.compile("/artwork/(\\d+)/(\\d+)x(\\d+)\\.png");

    private final File dataDir;
    private final List<String[]> songs = new ArrayList<>();
    private HttpServer server;

    /** dataDir holds catalogue.tsv (name, artist, genre, audio file, colour) and the audio files it names. */
    public MusicSearchServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (String line : Files.readAllLines(new File(dataDir, "catalogue.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) songs.add(line.split("\t"));
        }
    }

    /** Port 0 takes a free port. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Only the us storefront is served: the Apple Music API takes the storefront as a path
        // segment, while here any other one finds no context and gets a 404.
        server.createContext("/v1/catalog/us/search", this::search);
        server.createContext("/preview/", this::preview);
        server.createContext("/artwork/", this::artwork);
        server.start();
    }

    /** Base URL with a trailing slash, as Retrofit needs it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * No Authorization header is checked here, while the Apple Music API refuses requests that
     * carry no developer token.
     */
    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String term = query.getOrDefault("term", "").toLowerCase(Locale.ROOT);
        if (term.isEmpty()) {
            send(exchange, 400, "application/json", "{\"errors\":[{\"title\":\"term is required\"}]}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int limit = Integer.parseInt(query.getOrDefault("limit", "25"));
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < songs.size() && data.size() < limit; i++) {
            String[] song = songs.get(i);
            if (!(song[0] + "\n" + song[1] + "\n" + song[2]).toLowerCase(Locale.ROOT).contains(term)) continue;
            Map<String, Object> attributes = new LinkedHashMap<>();
            attributes.put("name", song[0]);
            attributes.put("artistName", song[1]);
            attributes.put("previews", List.of(Map.of("url", url() + "preview/" + i + ".m4a")));
            attributes.put("artwork", Map.of("url", url() + "artwork/" + i + "/{w}x{h}.png"));
            data.add(Map.of("attributes", attributes));
        }
        // With no match the results object has no songs key.
        Map<String, Object> results = new HashMap<>();
        if (!data.isEmpty() && query.getOrDefault("types", "").contains("songs")) {
            results.put("songs", Map.of("data", data));
        }
        send(exchange, 200, "application/json", new Gson().toJson(Map.of("results", results)).getBytes(StandardCharsets.UTF_8));
    }

    private void preview(HttpExchange exchange) throws IOException {
        Matcher m = PREVIEW.matcher(exchange.getRequestURI().getPath());
        if (!m.matches() || Integer.parseInt(m.group(1)) >= songs.size()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        File audio = new File(dataDir, songs.get(Integer.parseInt(m.group(1)))[3]);
        send(exchange, 200, "audio/mp4", Files.readAllBytes(audio.toPath()));
    }

    /** A solid square of the song's colour at the size asked, at most 600 px a side. */
    private void artwork(HttpExchange exchange) throws IOException {
        Matcher m = ARTWORK.matcher(exchange.getRequestURI().getPath());
        if (!m.matches() || Integer.parseInt(m.group(1)) >= songs.size()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        int w = Math.max(1, Math.min(600, Integer.parseInt(m.group(2))));
        int h = Math.max(1, Math.min(600, Integer.parseInt(m.group(3))));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(songs.get(Integer.parseInt(m.group(1)))[4]).getRGB();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
