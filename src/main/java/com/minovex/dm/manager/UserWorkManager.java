/*
 * Saves, reads, lists and deletes the user's drum works as JSON files in one folder on external
 * storage. saveWork turns each Instrument into a UserWorkInstrument that holds its MIDI note, its
 * volume, the shared step count and a 0/1 array of its steps, and writes them all as one JSON
 * array. loadWork reads that file back through readWorkJson and parses it into the same type.
 * Saving and reading add ".json" to the given name, while deleteWork uses the name as given,
 * matching the full names that listWorks returns.
 */
package com.minovex.dm.manager;

import android.os.Environment;

import app.logger.Logger;

import com.google.gson.reflect.TypeToken;
import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.model.Step;
import com.minovex.dm.model.UserWorkInstrument;
import com.minovex.dm.utils.GsonUtil;
import com.minovex.dm.utils.ToastUtil;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserWorkManager {

    private static UserWorkManager instance;

    private String folderName = "Easy_DrumMachine";
    /**
     * Computed once per instance from the external storage root and ending in a separator, so a
     * name can be appended directly: root, then the folder name, then "/song.json".
     */
    private String workDirectory = Environment.getExternalStorageDirectory().getAbsolutePath().concat(File.separator).concat(folderName).concat(File.separator);

    public static UserWorkManager getInstance() {
        if (instance == null) {
            synchronized (UserWorkManager.class) {
                if (instance == null) {
                    instance = new UserWorkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存
     */
    public void saveWork(ArrayList<Instrument> instruments, String fileName, int stepCount) {
        if (instruments == null) {
            return;
        }
        // Every record gets the same measure, stepCount, whatever the length of its own step list.
        ArrayList<UserWorkInstrument> userWorkInstruments = new ArrayList<>();
        for (int j = 0; j < instruments.size(); j++) {
            Instrument instrument = instruments.get(j);
            UserWorkInstrument userWorkInstrument = new UserWorkInstrument();
            userWorkInstrument.setId(instrument.getMidiNote());
            userWorkInstrument.setMeasure(stepCount);
            userWorkInstrument.setVolume(instrument.getVolume());
            List<Step> steps = instrument.getSteps();
            userWorkInstrument.setSteps(new int[steps.size()]);
            for (int i = 0; i < steps.size(); i++) {
                Step step = steps.get(i);
                // Checked steps become 1 and unchecked steps 0, so checked, off, checked gives [1,
                // 0, 1].
                userWorkInstrument.getSteps()[i] = step.isChecked() ? 1 : 0;
            }
            userWorkInstruments.add(userWorkInstrument);
        }
        String json = GsonUtil.toJson(userWorkInstruments);
        Logger.logVerbose(json);
        File file = new File(workDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = workDirectory + fileName + ".json";
        File file1 = new File(path);
        // Saving never overwrites. If the name already exists, a toast is shown and nothing is
        // written, even though the JSON has already been built and logged.
        if (file1.exists()) {
            ToastUtil.show(R.string.file_exists);
            return;
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file1);
            // String.getBytes() encodes with the platform default charset.
            outputStream.write(json.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
            // Removes any partly written file, so a failed save leaves no file that would make the
            // exists check block the next save under that name.
            file1.delete();
        }
    }

    /**
     * 获取某项作品的json字符串
     */
    public String readWorkJson(String fileName) {
        String path = workDirectory + fileName + ".json";
        File file = new File(path);
        StringBuilder stringBuilder = new StringBuilder();
        if (file.exists()) {
            try {
                InputStreamReader inputStream = new InputStreamReader(new FileInputStream(file));
                BufferedReader bufferedReader = new BufferedReader(inputStream);
                String line;
                // Lines are joined without separators, which JSON tolerates because line breaks
                // only appear as whitespace between tokens. If reading fails midway, the text read
                // so far is returned.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                bufferedReader.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A missing file shows "work not found" and the method returns an empty string.
            ToastUtil.show(R.string.work_not_found);
        }
        return stringBuilder.toString();
    }

    /**
     * 加载某项作品的数据
     */
    public ArrayList<UserWorkInstrument> loadWork(String fileName) {
        // For a missing file this is "", and what comes back then depends on GsonUtil.fromJson.
        String json = readWorkJson(fileName);
        ArrayList<UserWorkInstrument> instruments = (ArrayList<UserWorkInstrument>) GsonUtil.fromJson(json, new TypeToken<ArrayList<UserWorkInstrument>>() {
        }.getType());
        return instruments;
    }

    public List<String> listWorks() {
        File file = new File(workDirectory);
        if (!file.exists()) {
            file.mkdirs();
            // Returns null rather than an empty list, both when the folder had to be created and
            // when it holds no files, so callers must check for null. The names include the .json
            // extension and any other files in the folder.
            return null;
        }
        String[] filenames = file.list();
        if (filenames == null || filenames.length == 0) {
            return null;
        }
        return Arrays.asList(filenames);
    }

    public boolean deleteWork(String fileName) {
        // Unlike saveWork and readWorkJson, this needs the extension in fileName. A false result
        // means the file was missing or could not be deleted.
        File file = new File(workDirectory + fileName);
        boolean flag = false;
        if (file.exists()) {
            flag = file.delete();
        }
        return flag;
    }
}
