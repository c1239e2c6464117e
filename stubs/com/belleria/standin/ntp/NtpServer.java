// Stand-in for a network time server (time.nist.gov, UDP 123), not an app class: a UDP server on
// 127.0.0.1 that answers NTP client packets (mode 3) with a server packet (mode 4, stratum 1) whose
// receive and transmit times are this machine's clock plus a settable offset, and whose originate
// time echoes the client's transmit time. util/NetworkTimeSyncTask asks it through commons-net's
// NTPUDPClient once the string setting prefNtpHost is "127.0.0.1:" + getPort().
// Run alone: java com.belleria.standin.ntp.NtpServer [port] [offset-millis]
package com.belleria.standin.ntp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpServer {

    /** Seconds from 1900-01-01 (NTP era 0) to 1970-01-01. */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    private volatile long offsetMillis;

    /** Port 0 picks a free port. */
    public NtpServer(int port, long offsetMillis) throws IOException {
        this.offsetMillis = offsetMillis;
        socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "NtpServer");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void setOffsetMillis(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long receiveTime = System.currentTimeMillis() + offsetMillis;
                // Only client packets (mode 3) of at least the 48-byte header get an answer.
                if (request.getLength() < 48 || (buffer[0] & 0x7) != 3) {
                    continue;
                }
                byte[] reply = new byte[48];
                int version = (buffer[0] >> 3) & 0x7;
                reply[0] = (byte) ((version << 3) | 4); // leap indicator 0, server mode
                reply[1] = 1;                            // stratum 1: a primary reference
                reply[2] = buffer[2];                    // poll interval as asked
                reply[3] = (byte) -20;                   // precision about one microsecond
                // Root delay and root dispersion (bytes 4 to 11) stay zero, where a real server
                // fills in its error bounds.
                reply[12] = 'L';                         // reference id "LOCL"
                reply[13] = 'O';
                reply[14] = 'C';
                reply[15] = 'L';
                // The reference time is each request's receive time, whereas an NTP server gives
                // the time its clock was last set.
                putTime(reply, 16, receiveTime);                   // reference time
                System.arraycopy(buffer, 40, reply, 24, 8);       // originate = client's transmit
                putTime(reply, 32, receiveTime);                   // receive time
                putTime(reply, 40, System.currentTimeMillis() + offsetMillis); // transmit time
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (IOException e) {
                // closed, or one bad packet: go on while the socket is open
            }
        }
    }

    /** Writes Java milliseconds as a 64-bit NTP timestamp (seconds since 1900, 32-bit fraction). */
    private static void putTime(byte[] packet, int at, long millis) {
        long seconds = Math.floorDiv(millis, 1000L) + SECONDS_1900_TO_1970;
        long fraction = Math.floorMod(millis, 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            packet[at + i] = (byte) (seconds >>> (24 - 8 * i));
            packet[at + 4 + i] = (byte) (fraction >>> (24 - 8 * i));
        }
    }

    public static void main(String[] args) throws Exception {
        NtpServer server = new NtpServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Long.parseLong(args[1]) : 0L);
        System.out.println("NTP stand-in at 127.0.0.1:" + server.getPort());
        new BufferedReader(new InputStreamReader(System.in)).readLine();
        server.stop();
    }
}
