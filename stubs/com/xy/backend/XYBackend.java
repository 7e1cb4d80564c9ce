// Stand-in for the XY backend (the game's server, which can't be had here), on 127.0.0.1.
package com.xy.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class XYBackend {

    /** The role reports kept, each as its sorted values. */
    public final List<String> roles = new CopyOnWriteArrayList<>();
    public final String url;

    /** Listens on 127.0.0.1 at port; 0 takes a free one. */
    public XYBackend(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length > 1 && !nameValue[1].isEmpty()) {
                query.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 0);
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/login") && query.containsKey("uid") && query.containsKey("session")) {
            String account = query.get("xysdk_pid") + ":" + query.get("uid");
            answer.put("xyuid", UUID.nameUUIDFromBytes(account.getBytes("UTF-8")).toString());
            answer.put("token", UUID.randomUUID().toString());
            answer.put("overtime", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600));
        } else if (path.equals("/order") && query.containsKey("sdkUid")) {
            answer.put("orderId", UUID.randomUUID().toString().replace("-", ""));
        } else if (path.equals("/role") && query.containsKey("roleId")) {
            roles.add(new TreeMap<>(query).toString());
        } else {
            answer.put("code", 1001);
            answer.put("msg", "refused");
        }
        byte[] body = new JSONObject(answer).toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
