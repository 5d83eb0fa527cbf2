/*
 * Reads a compressed stream fully into memory. unZip returns the bytes of the first zip entry
 * only, or null if the archive has none, and unGZip returns the whole decompressed gzip stream.
 * Both copy through a buffer of bufSize bytes and close their wrapping stream, which also closes
 * the caller's stream, before returning.
 */
package com.valvitec.wzframe.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
	/**
	 * Chunk size in bytes for each read, set to 4096 by the constructor.
	 */
	final int bufSize;
	
	public ZipUtil()
	{
		this.bufSize = 4096;
	}
	
	public byte[] unZip(InputStream is) throws IOException
	{
		ZipInputStream in = new ZipInputStream(is);
		try {
		ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
		// Moves to the start of the first entry; any later entries are never read.
		ZipEntry zipEntry=in.getNextEntry();
		if (zipEntry!=null) 
		{
			byte[] buffetr=new byte[bufSize];
			int len= -1;  
			// Here read returns -1 at the end of the current entry, not at the end of the archive.
			while ((len= in.read(buffetr)) != -1) 
			{  
				byteArrayOutputStream.write(buffetr, 0, len);  
			}  
			byteArrayOutputStream.flush();
			byte[] result=byteArrayOutputStream.toByteArray();
			byteArrayOutputStream.close();
			in.close();
			return result;
		}
		byteArrayOutputStream.close();
		in.close();
		return null;
		} finally {
			in.close();
		}
	}
	
	public byte[] unGZip(InputStream is)throws IOException
	{
		GZIPInputStream gis = new GZIPInputStream(is);
		try {
		ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
		byte[] buffetr=new byte[bufSize];
		int len= -1;  
		while ((len= gis.read(buffetr,0,bufSize)) != -1) 
		{  
			byteArrayOutputStream.write(buffetr, 0, len);  
		}  
		byteArrayOutputStream.flush();
		byte[] result=byteArrayOutputStream.toByteArray();
		byteArrayOutputStream.close();
		return result;
		} finally {
			gis.close();
		}
	}

}
