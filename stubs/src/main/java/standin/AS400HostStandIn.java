/*
 * Stand-in for an AS/400 (IBM i) host and its sign-on service; it is not the project's code. A
 * loopback server that answers just the host-server streams that jt400 6.7 sends to open and close
 * JDBC connections: the port mapper, the sign-on server and the database server. It accepts any
 * user and password, runs no SQL and keeps no data.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens on 127.0.0.1: port mapper on 449 (binding it needs root), as-signon on 8476 and
 * as-database on 8471.
 */
public class AS400HostStandIn {
	public static final int PORT_MAPPER = 449;
	public static final int SIGNON = 8476;
	public static final int DATABASE = 8471;

	private static final Charset EBCDIC = Charset.forName("IBM037");
	private static final int CCSID = 37;
	/** Job name, user and number of the host job that serves a connection. */
	private static final String JOB = "QZDASOINITQUSER     000001";
	private static final byte[] SEED = { 1, 2, 3, 4, 5, 6, 7, 8 };
	/** Password level 2: jt400 sends SHA-1 password substitutes, which are taken unchecked. */
	private static final int PASSWORD_LEVEL = 2;

	private final Map<String, Integer> services = new HashMap<String, Integer>();
	private final List<ServerSocket> servers = new ArrayList<ServerSocket>();

	public AS400HostStandIn() {
		services.put("as-signon", Integer.valueOf(SIGNON));
		services.put("as-database", Integer.valueOf(DATABASE));
	}

	public static void main(String[] args) throws IOException {
		new AS400HostStandIn().start();
		System.out.println("AS/400 host stand-in listening on 127.0.0.1 ports " + PORT_MAPPER + ", "
			+ SIGNON + " and " + DATABASE);
	}

	public void start() throws IOException {
		listen(PORT_MAPPER);
		listen(SIGNON);
		listen(DATABASE);
	}

	/**
	 * Stops listening. Connections already open are served until their client closes them.
	 */
	public void stop() throws IOException {
		for (ServerSocket server : servers)
			server.close();
		servers.clear();
	}

	private void listen(final int port) throws IOException {
		final ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		servers.add(server);
		// Not a daemon, so that main keeps running until stop closes the server.
		new Thread("standin-" + port) {
			public void run() {
				try {
					while (true) {
						final Socket socket = server.accept();
						Thread client = new Thread("standin-" + port + "-client") {
							public void run() {
								serve(port, socket);
							}
						};
						client.setDaemon(true);
						client.start();
					}
				}
				catch (IOException e) {
					// The server was closed by stop.
				}
			}
		}.start();
	}

	private void serve(int port, Socket socket) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			if (port == PORT_MAPPER) {
				// The service name comes without length or terminator: read until it is a known one.
				StringBuilder name = new StringBuilder();
				while (!services.containsKey(name.toString()))
					name.append((char) in.readUnsignedByte());
				out.writeByte('+');
				out.writeInt(services.get(name.toString()).intValue());
			}
			else {
				while (true) {
					int length = in.readInt();
					byte[] request = ByteBuffer.allocate(length).putInt(length).array();
					in.readFully(request, 4, length - 4);
					byte[] reply = port == SIGNON ? signon(request) : database(request);
					if (reply != null)
						out.write(reply);
				}
			}
		}
		catch (IOException e) {
			// The client closed the connection.
		}
		finally {
			try {
				socket.close();
			}
			catch (IOException e) {
				// Already closed.
			}
		}
	}

	private byte[] signon(byte[] request) throws IOException {
		switch (requestId(request)) {
			case 0x7003 : // exchange attributes
				return reply(request, 0, 0xF003, 4, intValue(0),
					codePoint(0x1101, intValue(0x00070500)),
					codePoint(0x1102, ByteBuffer.allocate(2).putShort((short) 1).array()),
					codePoint(0x1103, SEED),
					codePoint(0x1119, new byte[] { PASSWORD_LEVEL }),
					jobName());
			case 0x7004 : // sign-on info
				return reply(request, 0, 0xF004, 4, intValue(0), codePoint(0x1114, intValue(CCSID)));
			default : // 0x7006 end
				return null;
		}
	}

	private byte[] database(byte[] request) throws IOException {
		int id = requestId(request);
		if (id == 0x7001) // exchange seeds
			return reply(request, PASSWORD_LEVEL, 0xF001, 4, intValue(0), SEED);
		if (id == 0x7002) // start server
			return reply(request, 0, 0xF002, 4, intValue(0), jobName());
		// Only a request whose ORS bitmap asks for a reply gets one, e.g. 0x1FFF end job does not.
		if ((ByteBuffer.wrap(request).getInt(20) & 0x80000000) == 0)
			return null;
		// Error class and return code 0 stand at 34 and 36 of the 20-byte template.
		byte[] template = new byte[20];
		if (id != 0x1F80) // e.g. 0x180C add library list
			return reply(request, 0, 0x2800, 20, template);
		// Set attributes: the server attributes in the host's own CCSID, date/time/decimal
		// settings 0, then language, version, RDB name, default library and job.
		ByteBuffer attributes = ByteBuffer.allocate(118);
		attributes.putShort((short) CCSID);
		attributes.putShort(21, (short) CCSID);
		attributes.position(25);
		attributes.put(String.format("%-3s%-10s%-10s%-4s%-10s%-18s%-10s%-26s", "ENU", "*HEX", "",
			"2924", "V7R5M00016", "STANDIN", "QGPL", JOB).getBytes(EBCDIC));
		return reply(request, 0, 0x2800, 20, template, codePoint(0x3804, attributes.array()));
	}

	private static int requestId(byte[] request) {
		return ByteBuffer.wrap(request).getShort(18) & 0xFFFF;
	}

	private static byte[] intValue(int value) {
		return ByteBuffer.allocate(4).putInt(value).array();
	}

	private static byte[] codePoint(int id, byte[] value) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(6 + value.length);
		out.writeShort(id);
		out.write(value);
		return bytes.toByteArray();
	}

	private static byte[] jobName() throws IOException {
		ByteBuffer value = ByteBuffer.allocate(30).putInt(CCSID);
		value.put(JOB.getBytes(EBCDIC));
		return codePoint(0x111F, value.array());
	}

	/**
	 * A reply: its header copies bytes 6-15 of the request, the template and code points follow.
	 */
	private static byte[] reply(byte[] request, int headerId, int replyId, int templateLength,
		byte[]... parts) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (byte[] part : parts)
			body.write(part);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(20 + body.size());
		out.writeShort(headerId);
		out.write(request, 6, 10);
		out.writeShort(templateLength);
		out.writeShort(replyId);
		body.writeTo(out);
		return bytes.toByteArray();
	}
}
