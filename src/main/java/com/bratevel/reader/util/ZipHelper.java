package com.bratevel.reader.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 该类用于解压缩文件
 */
public final class ZipHelper {
	private final int compressionMethod = ZipEntry.DEFLATED;
	private final int bufferSize = 2048;

	private static File copyStreamToFile(ZipInputStream stream, File file)
			throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		int b;
		byte[] buffer = new byte[2048];
		try {
			while (true) {
				// read returns bytes of the current entry only, and -1 at that entry's end, not
				// the archive's.
				b = stream.read(buffer);
				if (b == -1) {
					break;
				}
				out.write(buffer, 0, b);
			}
		} finally {
			out.close();
		}
		return file;
	}

	/**
	 * unzip streams every entry of an archive into a directory tree under extractTarget.
	 * copyStreamToFile copies the bytes of the current entry into its file.
	 */
	public static void unzip(File zipFile, File extractTarget)
			throws IOException {
		ZipInputStream zipInput = new ZipInputStream(
				new FileInputStream(zipFile));
		extractTarget.mkdirs();
		try {
			while (true) {
				// Returning here still runs the finally block, which closes the archive.
				ZipEntry entry = zipInput.getNextEntry();
				if (entry == null) {
					return;
				}
				String name = entry.getName();
				File target = new File(extractTarget, name);
				// 跳过解压路径超出目标目录的条目
				if (!target.getCanonicalPath().startsWith(
						extractTarget.getCanonicalPath() + File.separator)) {
					continue;
				}
				if (entry.isDirectory()) {
					target = new File(target.getAbsolutePath());
					target.mkdirs();
					continue;
				}
				// Parent directories are created first, because archives may list a file with no
				// preceding directory entry.
				target = new File(target.getParent());
				target.mkdirs();
				target = new File(extractTarget, name);
				target = copyStreamToFile(zipInput, target);
			}
		} finally {
			zipInput.close();
		}
	}
}
