package com.jalvirex.base.util.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * Thin wrapper over one Socket; every failure is logged and turned into false or an empty string,
 * so callers never see an IOException.
 */
public class TCPSession {
	
	private static Logger logger = Logger.getLogger(TCPSession.class);  
	private Socket socket;
	
	public TCPSession()
	{
		this.socket = new Socket();
	}
	
	public Socket socket()
	{
		return this.socket;
	}
	
	//Close the socket
	public void close() {
		try {
			this.socket.close();
		} catch (IOException e) {
			logger.error("",e);
		}
	}
	// Setup a connect with terminal
	// param:
	//     host - server name or ip address
	//     port - integer
	//     timeout - integer, milli seconds
	// result: boolean
	public boolean connect(String host, int port, int timeout) {

		try {
			// isConnected stays true even after close, so any socket that was ever connected or
			// has been closed is replaced before reconnecting.
			if ( this.socket.isConnected() || this.socket.isClosed() ) {
				this.close();
				// a closed socket cannot be connected again
				this.socket = new Socket();
			}
			InetSocketAddress	socketAddr;
			boolean ret = true;
			socketAddr = new InetSocketAddress(host, port);
			// Timeout is in milliseconds; zero means wait without limit.
			this.socket.connect(socketAddr, timeout);
			return ret;
		} catch (IOException e) {
			logger.error("",e);
			return false;
		}
	}

	public boolean connect(String host, int port) {

		try {
			if ( this.socket.isConnected() || this.socket.isClosed() ) {
				this.close();
				// a closed socket cannot be connected again
				this.socket = new Socket();
			}
			InetSocketAddress	socketAddr;
			boolean ret = true;
			socketAddr = new InetSocketAddress(host, port);
			// No timeout here, so this can block until the operating system gives up.
			this.socket.connect(socketAddr);
			return ret;
		} catch (IOException e) {
			logger.error("",e);
			return false;
		}
	}

	// 发送字符串
	// param:
	//     content - the content to send
	// result: boolean
	public boolean send(String content) {
		try{

			OutputStream outs = socket.getOutputStream();
			// Text always goes out as GBK; the peer must decode with the same charset.
			outs.write(content.getBytes("GBK"));
			return true;
		}catch(Exception e){
			logger.error("",e);
			return false;
		}
	} 

	public boolean send(byte[] content) {
		try{
			OutputStream	outs;

			outs = socket.getOutputStream();
			// A null array ends up in the catch block and returns false.
			outs.write(content);
			return true;
		}catch(Exception e){
			logger.error("",e);
			return false;
		}
	} 

	// 接收一段文本
	// param:
	//     timeout - integer, milli seconds
	// result: string
	public String receive(int timeout){
		// Reads at most 4096 bytes in one call.
		return receive(4096, timeout);
	}
	// 接收一段文本
	// param:
	//     buff_size - integer, received buffer size
	//     timeout - integer, milli seconds
	// result: string
	public String  receive(int buff_size, int timeout){
		try{
			// wait for response data
			socket.setSoTimeout(timeout);

			byte[] buff = new byte[buff_size];
			// A single read returns whatever has arrived, so a longer reply may come back split
			// across several calls.
			int nbytes = socket.getInputStream().read(buff);
			// Returns "" both at end of stream (-1) and on a read timeout, so callers cannot tell
			// the two apart.
			if(nbytes>0){
				return new String(buff, 0, nbytes, "GBK");
			}
			else
				return "";

		}catch (Exception e){
			logger.error("",e);
			return "";
		}
	}
}
