// Stand-in for the maker's promoted-app feed server, which can't be had here: a small HTTP server on 127.0.0.1
// that serves the files of one folder by the request's path (404 for one it lacks). Point the JVM's proxy at it
// (http.proxyHost=127.0.0.1, http.proxyPort=its port) and http://feed.example/... is answered from that folder.
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedServer {
	public static final Map<String, Integer> hits=new ConcurrentHashMap<>();

	public static HttpServer start(File folder, int port) throws Exception {
		HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path=exchange.getRequestURI().getPath();
			hits.merge(path, 1, Integer::sum);
			File file=new File(folder, path);
			byte[] body=file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length>0 ? body.length : -1);
			try(OutputStream os=exchange.getResponseBody()){
				os.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server=start(new File(args.length>0 ? args[0] : "stubs/feed"), args.length>1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("feed stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}

}
