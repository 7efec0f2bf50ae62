/*
 * Getter-only holder of one verse's audio entry: book, chapter and verse numbers locate it, the
 * two names identify its files, and base64 carries the encoded audio.
 */
package com.pelvatro.quiz.models.responses;

/**
 * One verse's audio in a download response: file names and the base64 content.
 */
public class AudioData {
    public String base64;
    public String book;
    public int chapternum;
    public int versenum;
    public String audio1Url;
    public String audio2Url;

    public String getBase64() { return base64; }
    public String getBook() { return book; }
    public int getChapternum() { return chapternum; }
    public int getVersenum() { return versenum; }
    public String getAudio1Url() { return audio1Url; }
    public String getAudio2Url() { return audio2Url; }
}
