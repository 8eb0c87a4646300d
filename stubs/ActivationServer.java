// Stand-in for the activation (sign-in / licence) service, which is not rebuilt here.
// It serves the activation page the app's web view loads and an activate endpoint that ALWAYS
// refuses: no device is ever activated by it. Run: java stubs/ActivationServer.java PORT
// and point the app's server_url setting at http://localhost:PORT/ (the default is port 8080).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ActivationServer {
    static final String PAGE = "<!doctype html><html><body><h1>Activate this device</h1>\n"
            + "<form><input id=\"code\" placeholder=\"Activation code\"> <button id=\"activate\">Activate</button></form>\n"
            + "<script>\n"
            + "var code = document.getElementById('code'), action = document.getElementById('activate');\n"
            + "window.app = {setActivationCode: function (c) { code.value = c; }, dataTvActivateAction: action};\n"
            + "action.onclick = function (e) {\n"
            + "  e.preventDefault();\n"
            + "  if (!code.value) { code.focus(); return; }\n"
            + "  var c = code.value; code.value = '';\n"
            + "  Android.activate(c, '');\n"
            + "};\n"
            + "</script></body></html>\n";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> send(exchange, 200, "text/html", PAGE));
        server.createContext("/activate", exchange -> send(exchange, 403, "text/plain",
                "this activation server is a stand-in and activates no device"));
        server.start();
        System.out.println("Activation stand-in on http://localhost:" + port + "/");
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
