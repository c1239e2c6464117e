// Stand-in for the UPC database's XML-RPC service (http://www.upcdatabase.com/xmlrpc), not an app
// class: a tiny HTTP server on 127.0.0.1 that answers the XML-RPC method "lookup" with a struct
// {status, found, upc, description, size} for a known code and {status, found=false, upc, message}
// for an unknown one, as util/BarcodeLookupTask reads it. Codes come from a text file (by default
// upc-codes.txt beside this file): one "upc<TAB>description<TAB>size" a line, '#' starts a comment.
// Point the app at it with the string setting prefUpcServiceUrl = getUrl().
// Run alone: java com.belleria.standin.upc.UpcLookupServer [port] [codes-file]
package com.belleria.standin.upc;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpcLookupServer {

    public static final String DEFAULT_CODES = "stubs/com/belleria/standin/upc/upc-codes.txt";

    private static final Pattern METHOD = Pattern.compile("<methodName>\\s*([^<]*?)\\s*</methodName>");
    private static final Pattern UPC = Pattern.compile(
            "<name>\\s*upc\\s*</name>\\s*<value>\\s*(?:<string>)?([^<]*)");

    private final Map<String, String[]> codes = new HashMap<>();
    private final ServerSocket serverSocket;

    /** Port 0 picks a free port. */
    public UpcLookupServer(int port, File codesFile) throws IOException {
        for (String line : Files.readAllLines(codesFile.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t");
            codes.put(fields[0].trim(), new String[] {
                    fields.length > 1 ? fields[1] : "", fields.length > 2 ? fields[2] : ""});
        }
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "UpcLookupServer");
        thread.setDaemon(true);
        thread.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/xmlrpc";
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            // Each connection carries one request and is then closed, and the request line is
            // never read, so any method and path get the XML-RPC answer, unlike a web server that
            // routes by path.
            try (Socket socket = serverSocket.accept()) {
                answer(socket);
            } catch (IOException e) {
                // closed, or a broken request: go on with the next one
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        int contentLength = 0;
        String line;
        // Only Content-Length gives the body's size; a chunked request, which HTTP/1.1 servers
        // must accept, arrives here as an empty body and gets the fault answer.
        while (!(line = readLine(in)).isEmpty()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                contentLength = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[contentLength];
        for (int read = 0; read < contentLength; ) {
            int n = in.read(body, read, contentLength - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        String request = new String(body, StandardCharsets.UTF_8);

        Matcher method = METHOD.matcher(request);
        Matcher upc = UPC.matcher(request);
        String xml;
        if (method.find() && method.group(1).equals("lookup") && upc.find()) {
            xml = lookup(unescape(upc.group(1).trim()));
        } else {
            xml = "<fault><value><struct>" + member("faultCode", "<int>1</int>")
                    + member("faultString", string("Unknown method or missing upc"))
                    + "</struct></value></fault>";
        }
        byte[] response = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><methodResponse>" + xml
                + "</methodResponse>").getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: "
                + response.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(response);
        out.flush();
    }

    private String lookup(String upc) {
        String[] entry = codes.get(upc);
        StringBuilder struct = new StringBuilder("<params><param><value><struct>");
        struct.append(member("status", string("success")));
        struct.append(member("upc", string(upc)));
        if (entry != null) {
            struct.append(member("found", "<boolean>1</boolean>"));
            struct.append(member("description", string(entry[0])));
            struct.append(member("size", string(entry[1])));
        } else {
            struct.append(member("found", "<boolean>0</boolean>"));
            struct.append(member("message", string("Database entry not found")));
        }
        return struct.append("</struct></value></param></params>").toString();
    }

    private static String member(String name, String value) {
        return "<member><name>" + name + "</name><value>" + value + "</value></member>";
    }

    private static String string(String text) {
        return "<string>" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</string>";
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("US-ASCII");
    }

    public static void main(String[] args) throws Exception {
        UpcLookupServer server = new UpcLookupServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : DEFAULT_CODES));
        System.out.println("UPC lookup stand-in at " + server.getUrl());
        new BufferedReader(new InputStreamReader(System.in)).readLine();
        server.stop();
    }
}
