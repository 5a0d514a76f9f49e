/*
 * Renames a file inside its own directory to a new base name while keeping its old extension, and
 * returns the target path. It returns an empty string only when the parent directory does not
 * exist. It still returns the target path when the source file is missing or renameTo fails.
 */
package app.ads;

import java.io.File;

public final class RenameUtilsKt {

    public static final String renameKeepExtension(String filePath, String newName) {
        File from = new File(filePath);
        String fileName = from.getName();
        File dir = from.getParentFile();
        if (!dir.exists()) {
            return "";
        } else {
            File existingFile = new File(dir, fileName);
            // Phần mở rộng là phần sau dấu chấm cuối cùng, rỗng nếu không có dấu chấm
            String extension = "";
            // For example, "song.mp3" with newName "track" gives "track.mp3", and a name with no
            // dot gives "track.".
            int lastDotIndex = fileName.lastIndexOf('.', fileName.length() - 1);
            if (lastDotIndex != -1) {
                extension = fileName.substring(lastDotIndex + 1, fileName.length());
            }
            String extendFileName = (new StringBuilder()).append(newName).append(".").append(extension)
                    .toString();
            File targetFile = new File(dir, extendFileName);
            if (existingFile.exists()) {
                existingFile.renameTo(targetFile);
            }

            return targetFile.getPath();
        }
    }
}
