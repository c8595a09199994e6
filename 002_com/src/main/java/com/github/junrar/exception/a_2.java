package com.github.junrar.exception;

/**
 * The kind of errors that may be thrown
 */
public enum a_2 {
    /**
     * Constant names become exception messages, so renaming one changes the message text.
     */
    notImplementedYet, crcError, notRarArchive, badRarArchive, unkownError, headerNotInArchive, wrongHeaderType, ioError, rarEncryptedException,
}
