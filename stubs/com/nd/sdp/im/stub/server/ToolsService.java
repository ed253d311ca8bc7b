// Stand-in for the IM tools service's IP location query: POST /api/ip_addresses {"ips": [...]}
// answers one item per address with the kind of network it belongs to (no geographic database
// here): loopback, link-local, private network, public, or invalid.
package com.nd.sdp.im.stub.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class ToolsService implements StubServer.Service {
    private static final Pattern ADDRESS = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}|[0-9a-fA-F]*:[0-9a-fA-F:.]*");

    public void handle(StubServer.Request request) throws IOException {
        if (request.is("POST", "/api/ip_addresses")) {
            List<Object> items = new ArrayList<>();
            for (JsonNode ip : request.body().path("ips")) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ip", ip.asText());
                item.put("location", location(ip.asText()));
                items.add(item);
            }
            request.ok(Collections.singletonMap("items", items));
        }
    }

    private static String location(String ip) {
        if (!ADDRESS.matcher(ip).matches()) {
            return "invalid";
        }
        try {
            // a literal address: no name lookup
            InetAddress address = InetAddress.getByName(ip);
            return address.isLoopbackAddress() ? "loopback" : address.isLinkLocalAddress() ? "link-local"
                    : address.isSiteLocalAddress() ? "private network" : "public";
        } catch (IOException e) {
            return "invalid";
        }
    }
}
