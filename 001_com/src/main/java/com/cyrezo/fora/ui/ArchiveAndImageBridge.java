/*
 * Links the archive-extraction interface to the native runtime and re-encodes images as JPEG.
 * Paths go to native code through FXAppHost.toNativeMemory, and replies come back through
 * FXAppHost's read helpers. The image conversion draws any decodable image onto a white RGB canvas
 * before encoding it, and returns its input unchanged whenever decoding or encoding fails.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.ArchiveExtractor;
import com.cyrezo.fora.util.CommonUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

final class ArchiveAndImageBridge implements ArchiveExtractor
{
    final FXAppHost host;

    ArchiveAndImageBridge(FXAppHost host)
    {
        this.host = host;
    }



    @Override
    public byte[] readEntry(String archivePath, long binarySize)
    {
        // Passes the native path and the caller's size to the runtime's Zstandard decompression,
        // and turns the native result into a Java array through readBytesAndFree.
        return FXAppHost.readBytesAndFree(host.portableRuntime.decompressZstd(
            FXAppHost.toNativeMemory(archivePath), binarySize));
    }

    @Override
    public boolean extractEntry(String archivePath, String archiveXPath)
    {
        // Any reply other than exactly "false" counts as extracted, as in the spell check.
        return !"false".equals(FXAppHost.readString(host.portableRuntime.
            extractArchive(FXAppHost.toNativeMemory(archivePath),
            FXAppHost.toNativeMemory(archiveXPath))));

    }

    @Override
    public byte[] convert(byte[] binaryImageData)
    {
        ByteArrayOutputStream result = null;
        try
        {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(
                binaryImageData));
            int width = img.getWidth();
            int height = img.getHeight();
            BufferedImage img2 = new BufferedImage(width, height,
                BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img2.createGraphics();
            g.setColor(Color.white);
            // The canvas has no alpha channel, so the white fill shows through wherever the source
            // is transparent.
            g.fillRect(0, 0, width, height);
            g.drawRenderedImage(img, null);
            g.dispose();
            result = new ByteArrayOutputStream();
            // ImageIO.write returns false when no JPEG writer takes the image, and the original
            // bytes are then returned.
            if (!ImageIO.write(img2, "jpg", result)) result = null;
            img2.flush();
            img.flush();

        }
        catch (Exception e)
        {
            CommonUtils.logException(e);
        }
        // An undecodable input makes ImageIO.read return null, and the resulting exception also
        // lands here with the input bytes.
        return ((result != null) ? result.toByteArray() : binaryImageData);
    }
}
