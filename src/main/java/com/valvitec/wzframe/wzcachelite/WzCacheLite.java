/*
 * Keeps a small file cache in one directory. Each table is a text file named after it plus ".txt":
 * writeTable appends lines to it and readTable returns its whole content. A version number is kept
 * as one binary int in version.json. openOrCreateDatabase creates the directory, and if FileTools
 * reports no SD card, every table and version operation does nothing and returns false, "" or 0.
 * mDBLock guards the directory, mTableLock the table files and mVersionTableLock the version file.
 */
package com.valvitec.wzframe.wzcachelite;

import com.valvitec.wzframe.file.FileTools;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class WzCacheLite
{
	private final Object  mDBLock = new Object();
	private final Object  mTableLock = new Object();
	private final Object  mVersionTableLock = new Object();
	private String mCachePath;
	
	/**
	 * Starts true; only open changes it, setting it to false when there is no SD card, and nothing
	 * sets it back.
	 */
	private boolean mExistSDCard = true;
	
	public WzCacheLite(String cachePath)
	{
		mCachePath = cachePath;
	}
	
	public static synchronized WzCacheLite openOrCreateDatabase(String cachePath)
	{
		WzCacheLite db = new WzCacheLite(cachePath); 
		db.open();
		return db;  
	}
	
	private void open()
	{
		synchronized(mDBLock)
		{
			if (!FileTools.isSDCard()) 
			{
				mExistSDCard = false;
				return;
			}
			File path = new File(mCachePath);
			if (!path.exists())
				path.mkdirs();
			else
				if (!path.canWrite())
				{
					path.delete();
					path.mkdirs();
				}
		}
	}
	
	/**
	 * Calling open while holding mDBLock works because Java monitors are reentrant.
	 */
	public void reopenReadWrite()
	{
		synchronized(mDBLock)
		{
			open();
		}
	}
	
	public void close()
	{
	}
	
	public void createTable(String table)
	{

		if (!mExistSDCard) return;
		
		synchronized(mTableLock)
		{
			// The table name goes into the path as is, so table "news" maps to
			// mCachePath/news.txt.
			File file = new File(mCachePath + "/" + table + ".txt");
			try
			{
    			// An existing file that cannot be written is replaced by a new empty one, and its
    			// content is lost.
    			if (!file.exists())
    				file.createNewFile();
    			else
    				if (!file.canWrite())
    				{
    					file.delete();
    					file.createNewFile();
    				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void deleteTable(String tableName)
	{

		if (!mExistSDCard) return;

		synchronized(mTableLock)
		{
			File file = new File(mCachePath + "/" + tableName + ".txt");
			if (file.exists())
				file.delete();
		}
	}
	
	public boolean writeTable(String table, String str)
	{
		synchronized(mTableLock)
		{
			try
			{
				if (mExistSDCard)
				{
					File file = new File(mCachePath + "/" + table + ".txt");
					if (!file.exists())
						file.createNewFile();
					// Append mode: each call adds str and a line separator after the earlier
					// writes.
					FileWriter fw = new FileWriter(file, true);
					BufferedWriter output = new BufferedWriter(fw);
					try
					{
						output.write(str);
						output.newLine();
						output.flush();
					}
					finally
					{
						output.close();
					}
					return true;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public String readTable(String table)
	{
		synchronized(mTableLock)
		{
			String result = "";
			try
			{
				if (mExistSDCard)
				{
					File file = new File(mCachePath + "/" + table + ".txt");
					if (file.exists())
					{
						FileInputStream input = new FileInputStream(file);
						byte[] buffer;
						try
						{
							// Sizes the buffer by available(), reads once, then decodes with the
							// platform default charset.
							buffer = new byte[input.available()];
							input.read(buffer);
						}
						finally
						{
							input.close();
						}
						result = new String(buffer);
					}
					// Returns "" if the file is missing; after an IOException result is still "".
					return result;
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return result;
			}
			// Reached when mExistSDCard is false.
			return "";
		}
	}

	public int getVersion()
	{

		if (!mExistSDCard) return 0;
		
		synchronized(mVersionTableLock)
		{
			int version = 0;
			File file = new File(mCachePath + "/version.json");
			// If the file is missing, setVersion(0) creates it holding 0, and 0 is returned; a
			// failed read also gives 0.
			if (file.exists())
			{
				FileInputStream input;
				try
				{
					input = new FileInputStream(file);
					DataInputStream dataInput = new DataInputStream(input);
					try
					{
						// Reads four bytes as a big-endian int, the format setVersion writes.
						version = dataInput.readInt();
					}
					finally
					{
						dataInput.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else
				setVersion(0);
			return version;
		}
	}
	
	public void setVersion(int version)
	{

		if (!mExistSDCard) return;
		
		synchronized(mVersionTableLock)
		{
			File file = new File(mCachePath + "/version.json");
			try
			{
				if (!file.exists())
					file.createNewFile();
				// FileOutputStream truncates the file, so it holds only the latest int.
				FileOutputStream output = new FileOutputStream(file);
				DataOutputStream dataOutput = new DataOutputStream(output);
				try
				{
					dataOutput.writeInt(version);
				}
				finally
				{
					dataOutput.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks only whether the directory exists and ignores mExistSDCard.
	 */
	public boolean isOpen()
	{
		synchronized(mDBLock)
		{
			File file = new File(mCachePath);
			if (file.exists())
				return true;
			return false;
		}
	}
	
	/**
	 * True only when the SD card was found and the directory exists but cannot be written.
	 */
	public boolean isReadOnly()
	{
		synchronized(mDBLock)
		{
			if (!mExistSDCard) return false;
			File file = new File(mCachePath);
			if (!file.exists()) return false;
			if (file.canWrite() )return false;
			return true;
		}
	}
}
