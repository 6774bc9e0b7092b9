/*
 * Path and file helpers built on java.io: taking a file name, renaming within a directory, writing
 * a stream or a byte array to a path, and mapping a file extension to a numeric type code. Paths
 * are split on "/" only. Both writers first create any missing parent directories, report success
 * as a boolean, and print exceptions instead of throwing them.
 */
package com.lorvovan.together.utils;

import android.annotation.SuppressLint;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public final class FileUtils {

	public static String getFileName(String filePath) {
		String filename = "";
		if (filePath != null) {
			// lastIndexOf returns -1 when there is no slash, so the whole string is kept;
			// "a/b.txt" gives "b.txt".
			filename = filePath.substring(filePath.lastIndexOf("/") + 1);
		}
		return filename;
	};

	public static boolean renameFile(String filePath, String oldName,
			String newName) {
		boolean result = false;
		try {
			// The directory and the names are joined with "/"; the result is false when the source
			// is missing or renameTo fails.
			File file = new File(filePath + "/" + oldName);
			if (file.exists()) {
				File newFile = new File(filePath + "/" + newName);
				result = file.renameTo(newFile);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = false;
		}
		return result;
	};

	public static boolean copyStreamToFile(InputStream sourceStream,
			String target) {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			File targetFile = new File(target);

			if (!targetFile.exists()) {
				File parentDir = new File(target.substring(0,
						target.lastIndexOf("/") + 1));
				parentDir.mkdirs();
			}

			in = new BufferedInputStream(sourceStream);
			// The caller's stream is wrapped and closed in the finally block, so this method takes
			// ownership of sourceStream.
			out = new BufferedOutputStream(new FileOutputStream(targetFile));
			int b = -1;
			// Copies one byte at a time through the buffered wrappers; true is returned only after
			// the loop and the flush have finished.
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			out.flush();
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	public static boolean writeBytesToFile(byte[] bytes, String targetFile) {
		BufferedOutputStream out = null;
		try {
			File target = new File(targetFile);
			if (!target.exists()) {
				File parentDir = new File(targetFile.substring(0,
						targetFile.lastIndexOf("/") + 1));
				parentDir.mkdirs();
			}
			out = new BufferedOutputStream(new FileOutputStream(target));
			out.write(bytes);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return false;
	}

	public static int getFileTypeCode(String filePath) {
		int fileType = -1;
		if (filePath == null) {
			return fileType;
		}
		String suffix;
		if (filePath.contains("/")) {
			File file = new File(filePath);
			// A path containing "/" must name an existing file, otherwise -1 is returned; a bare
			// name is classified by its text alone.
			if (!file.exists())
				return -1;
			// The suffix is the text after the last dot, lowercased; a name with no dot is taken
			// whole, so "notes" stays "notes" and ends at -1.
			suffix = file.getName().substring(
					file.getName().lastIndexOf(".") + 1,
					file.getName().length()).toLowerCase();
		} else {
			suffix = filePath.substring(filePath.lastIndexOf(".") + 1,
					filePath.length()).toLowerCase();
		}

		// The first matching group decides the code: 1 for audio such as mid, ogg and wav; 0 for
		// jpg, gif, png, jpeg and bmp; 2 for apk; 5 for doc; 6 for pdf; 8 for txt; and -1 for
		// anything unmatched.
		if (suffix.trim().toLowerCase().equals("")
				|| suffix.trim().toLowerCase().equals("")
				|| suffix.trim().toLowerCase().equals("mid")
				|| suffix.trim().toLowerCase().equals("")
				|| suffix.trim().toLowerCase().equals("ogg")
				|| suffix.trim().toLowerCase().equals("wav")
				|| suffix.trim().toLowerCase().equals("")) {
			fileType = 1;
		} else if (suffix.trim().toLowerCase().equals("")
				|| suffix.trim().toLowerCase().equals("")) {
			fileType = 9;
		} else if (suffix.trim().toLowerCase().equals("jpg")
				|| suffix.trim().toLowerCase().equals("gif")
				|| suffix.trim().toLowerCase().equals("png")
				|| suffix.trim().toLowerCase().equals("jpeg")
				|| suffix.trim().toLowerCase().equals("bmp")) {
			fileType = 0;
		} else if (suffix.trim().toLowerCase().equals("apk")) {
			fileType = 2;
		} else if (suffix.trim().toLowerCase().equals("")) {
			fileType = 3;
		} else if (suffix.trim().toLowerCase().equals("")) {
			fileType = 4;
		} else if (suffix.trim().toLowerCase().equals("doc")) {
			fileType = 5;
		} else if (suffix.trim().toLowerCase().equals("pdf")) {
			fileType = 6;
		} else if (suffix.trim().toLowerCase().equals("")) {
			fileType = 7;
		} else if (suffix.trim().toLowerCase().equals("txt")) {
			fileType = 8;
		} else {
			fileType = -1;
		}
		return fileType;
	}
}
