/*
 * Wraps a MediaRecorder that records the microphone as AMR-NB in a 3GP container to a file set
 * beforehand, and exposes its peak amplitude for level readings. Callers set the output file, call
 * startRecording, poll getAmplitude, and finish with stopRecording or deleteRecording, which also
 * removes the file.
 */
package com.calneto.soundmeter;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class SoundRecorder {
    /**
     * Non-null only between a successful startRecording and the next stopRecording.
     */
    private MediaRecorder recorder;

    public boolean recording = false;

    public File outputFile;




    /**
     * Stops first so the recorder is released before the file is deleted; afterwards
     * startRecording returns false until setOutputFile is called again.
     */
    public void deleteRecording() {
        stopRecording();
        if (outputFile != null) {
            outputFile.delete();
            outputFile = null;
        }
    }

    public void setOutputFile(File file) {
        outputFile = file;
    }

    /**
     * getMaxAmplitude reports the peak since the previous call, so each poll covers the time since
     * the last one; a throw yields 0, which SoundActivity's range check drops.
     */
    public float getAmplitude() {
        if (recorder != null) {
            try {
                return recorder.getMaxAmplitude();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return 0;
        } else
            return 5;
    }

    public boolean startRecording() {
        if (outputFile == null) {
            return false;
        }

        try {
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, format, encoder, file, prepare, start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
            return true;
        } catch (IOException e) {
            recorder.reset();
            recorder.release();
            recorder = null;
            recording = false;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // recording is still false here, so stopRecording skips stop() and only releases.
            stopRecording();
            e.printStackTrace();
            recording = false;
        }
        return false;
    }

    /**
     * stop() is only called once recording has started; the recorder is released and its
     * reference dropped either way.
     */
    public void stopRecording() {
        if (recorder != null) {
            if (recording) {
                try {
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            recorder.release();

            recorder = null;
            recording = false;
        }
    }



}
