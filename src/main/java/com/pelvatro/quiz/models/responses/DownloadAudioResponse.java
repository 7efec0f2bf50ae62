/*
 * Top-level shape of the audio download answer. isAkuapem is kept as the raw string, and its
 * getter returns it unchanged.
 */
package com.pelvatro.quiz.models.responses;

import java.util.List;

/**
 * Audio download response: the verse table, the Akuapem flag ("0" for Asante) and the items.
 */
public class DownloadAudioResponse {
    public List<AudioData> data;
    public String tablename;
    public String isAkuapem;

    public List<AudioData> getData() { return data; }
    public String getTablename() { return tablename; }
    public String isAkuapem() { return isAkuapem; }
}
