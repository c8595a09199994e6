/*
 * Network helpers that return a SocketResult instead of throwing. URL fetches and outgoing
 * connects run a task through ForaThread.runSyncWithTimeout, while acceptSocket waits for a single
 * incoming connection alongside an AcceptTimer. Failures are logged through CommonUtils and
 * carried inside the SocketResult. The remaining methods find a local IP address by walking
 * NetworkInterface entries, preferring IPv4 and using isUp and isLoopback when reflection finds
 * them.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.util.ForaThread;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;

/**
 * Network utility functions.
 *
 */
public class NetUtils {

	/**
	 * Returns the result of opening a URL for reading.
	 */
	public static SocketResult fetchUrl(String url,long timeout,ProgressMonitor progress) {
		try {
			UrlFetchTask task = new UrlFetchTask(url);
			// The task result is cast to SocketResult, and any Throwable from runSyncWithTimeout
			// or the cast becomes a logged SocketResult carrying that error.
			return((SocketResult) ForaThread.runSyncWithTimeout(task,timeout,progress));
		}
		catch (Throwable e) {
			CommonUtils.logException(e);
			return(new SocketResult(e));
		}
	}
	
	/**
	 * Returns the result of a socket connect operation.
	 */
	public static SocketResult connect(String address,int port,long timeout,ProgressMonitor progress) {
		try {
			//attempt to connect to the remote host
			ConnectTask task = new ConnectTask(address,port);
			return((SocketResult) ForaThread.runSyncWithTimeout(task,timeout,progress));
		}
		catch (Throwable e) {
			CommonUtils.logException(e);
			return(new SocketResult(e));
		}
	}
	
	/**
	 * Listen for a single socket connection on the specified port.
	 */
	public static SocketResult acceptSocket(int port,long timeout,ProgressMonitor progress) {
		SocketResult result = null;
		ServerSocket server = null;
		Socket client = null;
		try {
			server = new ServerSocket(port);
			AcceptTimer timer = new AcceptTimer(server,timeout,progress);
			client = server.accept();
			timer.setAccepting(true); //cancel the accept timeout
			InputStream stream = client.getInputStream();
			// On success both sockets stay open and belong to the SocketInputStream inside the
			// result. When no stream comes back, both are closed here and the result carries a
			// null Throwable.
			if (stream != null)
				result = new SocketResult(new SocketInputStream(server,client,stream));
			else {
				client.close();
				server.close();
				result = new SocketResult((Throwable) null);
			}
		}
		catch (Exception e) {
			// Either socket may still be null here if the failure happened before it was created.
			IoUtils.closeQuietly(client);
			IoUtils.closeQuietly(server);
			CommonUtils.logException(e);
			result = new SocketResult(e);
		}
		return(result);
	}
	
	/**
	 * Download a URL to a file.
	 */
	public static boolean downloadToFile(String url,File file,ProgressMonitor progress) {
		boolean success = false;
		// The timeout is 300000 ms, five minutes. A failed fetch leaves input null, and the method
		// returns false without reading anything.
		SocketResult results = fetchUrl(url,300000L,progress);
		if (results.input != null) {
			try {
				IoUtils.copyToFile(results.input,file,3,progress);
				success = true;				
			}
			catch (Exception e) { CommonUtils.logError(e); }
		}
		return(success);
	}
	
	/**
	 * Returns the local IP address
	 */
	public static String getLocalHostAddress() {
		String address = findLocalAddress(false); //IPv4
		if (address == null) {
			address = findLocalAddress(true); //IPv6
			if (address != null) {
				int p;
				// IPv6 text can carry a "%" scope suffix; it is cut off, so "fe80::1%2" becomes
				// "fe80::1". IPv4 results never reach this step.
				if ((p = address.indexOf("%")) != -1)
					address = address.substring(0,p);
			}
		}
		return(address);
	}
	
	/**
	 * Scan for and return the local host address.
	 */
	public static String findLocalAddress(boolean ipv6) {
		//isUp and isLoopback are looked up by reflection; without them the interface names are used
		String result = null;
		Method isUpMethod = null;
		Method isLoopbackMethod = null;
		try {
			Class<?> clazz = Class.forName("java.net.NetworkInterface");
			isUpMethod = clazz.getMethod("isUp");
			isLoopbackMethod = clazz.getMethod("isLoopback");
		}
		catch (Exception e) { /*exception considered to be "not found" */ }
		// The modern search runs only when both methods were found; if either lookup failed, the
		// name-based legacy search is used.
		if (isUpMethod != null && isLoopbackMethod != null) 
			result = findLocalAddressModern(ipv6,isUpMethod,isLoopbackMethod);
		else
			result = findLocalAddressLegacy(ipv6);
		return(result);
	}
	
	/**
	 * Return the local host address of an interface that is up and not a loopback.
	 */
	private static String findLocalAddressModern(boolean ipv6, Method isUpMethod, Method isLoopbackMethod) {
		String result = null;
		//look for an up and running interface
		try {
			Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
			while(ifaces.hasMoreElements() && result == null) {
				NetworkInterface iface = ifaces.nextElement();
				// Interfaces and addresses are taken in enumeration order. The first address of
				// the wanted family on an interface that is up and not loopback wins. An exception
				// is logged and ends the search.
				if (((Boolean) isUpMethod.invoke(iface)).booleanValue() && 
						!((Boolean) isLoopbackMethod.invoke(iface)).booleanValue()) {
					Enumeration<InetAddress> addresses = iface.getInetAddresses();
					while(addresses.hasMoreElements() && result == null) {
						InetAddress address = addresses.nextElement();
						if (matchesFamily(address,ipv6))
							result = address.getHostAddress();
					}
				}
			}
		}
		catch (Exception e) {
			CommonUtils.logException(e);
		}
		return(result);
	}
	
	/**
	 * Return the local host address by interface name, or else of any interface.
	 */
	private static String findLocalAddressLegacy(boolean ipv6) {
		String result = null;
		//look for an up and running interface
		try {
			Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
			//attempt to look for the "wlan" interface
			while(ifaces.hasMoreElements() && result == null) {
				NetworkInterface iface = ifaces.nextElement();
				String name = iface.getName().toLowerCase();
				//look for an "eth*" or "wlan*" interface name
				if (name.startsWith("wlan") || name.startsWith("eth")) {
					Enumeration<InetAddress> addresses = iface.getInetAddresses();
					while(addresses.hasMoreElements() && result == null) {
						InetAddress address = addresses.nextElement();
						if (matchesFamily(address,ipv6))
							result = address.getHostAddress();
					}
				}
			}
		}
		catch (Exception e) { CommonUtils.logException(e); }
		//look for the first match if necessary
		if (result == null) {
			// This second pass takes the first matching address on any interface, including a
			// loopback or down one, so it can return a loopback address.
			try {
				Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
				//look at every interface
				while(ifaces.hasMoreElements() && result == null) {
					NetworkInterface iface = ifaces.nextElement();
					Enumeration<InetAddress> addresses = iface.getInetAddresses();
					while(addresses.hasMoreElements() && result == null) {
						InetAddress address = addresses.nextElement();
						if (matchesFamily(address,ipv6))
							result = address.getHostAddress();
					}
				}
			}
			catch (Exception e) { CommonUtils.logException(e); }
		}
		return(result);
	}
	
	/**
	 * Return whether the specified address matches the desired IP address family.
	 */
	private static boolean matchesFamily(InetAddress address,boolean ipv6) {
		// The family is decided by the runtime subclass of the InetAddress.
		boolean result = false;
		if (ipv6) {
			if (address instanceof Inet6Address)
				result = true;
		}
		else {
			if (address instanceof Inet4Address)
				result = true;			
		}
		return(result);
	}
}
