/*
 * Stand-in for the PDF engine the reader renders pages with (a native renderer on a device). It
 * hands the rendering to Apache PDFBox and gives Android bitmaps; it runs on a JVM host only.
 */
package pdfengine;

import android.graphics.Bitmap;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

public final class PdfDocument {
	private final PDDocument document;
	private final PDFRenderer renderer;

	public PdfDocument(String path) throws IOException {
		document = Loader.loadPDF(new File(path));
		renderer = new PDFRenderer(document);
	}

	public int countPages() {
		return document.getNumberOfPages();
	}

	/** The whole page, fitted into maxWidth x maxHeight; null when it cannot be drawn. */
	public synchronized Bitmap renderPage(int page, int maxWidth, int maxHeight) {
		try {
			PDRectangle box = document.getPage(page).getCropBox();
			float scale = Math.min(maxWidth / box.getWidth(), maxHeight / box.getHeight());
			return toBitmap(renderer.renderImage(page, scale));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The width x height patch at (left, top) of the page drawn at scaledWidth x scaledHeight; null
	 * when it cannot be drawn.
	 */
	public synchronized Bitmap renderTile(int page, int left, int top, int width, int height, int scaledWidth, int scaledHeight) {
		try {
			return tile(page, left, top, width, height, scaledWidth, scaledHeight);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap tile(int page, int left, int top, int width, int height, int scaledWidth, int scaledHeight) throws IOException {
		PDRectangle box = document.getPage(page).getCropBox();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setBackground(java.awt.Color.WHITE);
		g.clearRect(0, 0, width, height);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.translate(-left, -top);
		renderer.renderPageToGraphics(page, g, scaledWidth / box.getWidth(), scaledHeight / box.getHeight());
		g.dispose();
		return toBitmap(image);
	}

	public synchronized void close() throws IOException {
		document.close();
	}

	private static Bitmap toBitmap(BufferedImage image) {
		int w = image.getWidth();
		int h = image.getHeight();
		int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
