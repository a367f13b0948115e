/*
 * Turns a map holding one sensor event per entry into a SensorData in the background and hands it
 * to a listener on the main thread. doInBackground folds each entry into one shared SensorData
 * through applySensorEvent, and onPostExecute passes the result to deliverResult. Accelerometer
 * and magnetic readings are kept in fields across entries, so orientation is derived once both
 * have been seen.
 */
package com.youdao.sdk.other;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.AsyncTask;

import com.youdao.sdk.common.logging.YouDaoLog;

import java.util.HashMap;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorCollectTask extends AsyncTask<Void, Void, SensorData> {

  private SensorDataListener listener;
  private HashMap<Integer, SensorEvent> sensorEvents;
  /**
   * Latest raw arrays from this run's accelerometer and magnetic events; computeOrientationJson
   * needs both.
   */
  private float[] accelValues;
  private float[] magneticValues;

  public SensorCollectTask(SensorDataListener listener,
                           HashMap<Integer, SensorEvent> sensorEvents) {
    this.listener = listener;
    this.sensorEvents = sensorEvents;
  }

  @Override
  protected SensorData doInBackground(Void... args) {
    return collectSensorData(args);
  }

  protected SensorData collectSensorData(Void... args) {
    // Stays null when the map is empty or no event has values, so the listener can receive null.
    SensorData sensorsDto = null;
    for (Entry<Integer, SensorEvent> entry : sensorEvents.entrySet()) {
      sensorsDto = applySensorEvent(entry.getValue(), sensorsDto);
    }
    return sensorsDto;
  }

  @Override
  protected void onPostExecute(SensorData result) {
    deliverResult(result);
  }

  protected void deliverResult(SensorData result) {
    if (this.listener != null) {
      this.listener.onSensorDataCollected(result);
    }
  }

  /**
   * Puts up to the first three values under keys "0", "1" and "2", so a two-value event yields
   * only "0" and "1". It then stores the JSON in the field for the sensor type; other types still
   * create the object but set no field.
   */
  private SensorData applySensorEvent(SensorEvent event, SensorData dto) {
    if (event != null && event.values != null) {
      if (dto == null) {
        dto = new SensorData();
      }
      JSONObject jsonObject = new JSONObject();
      try {
        if (event.values.length >= 1) {
          jsonObject.put("0", event.values[0]);
        }
        if (event.values.length >= 2) {
          jsonObject.put("1", event.values[1]);
        }
        if (event.values.length >= 3) {
          jsonObject.put("2", event.values[2]);
        }
        String data = jsonObject.toString();
        switch (event.sensor.getType()) {
        case Sensor.TYPE_ACCELEROMETER:
          dto.accelerometer = data;
          this.accelValues = event.values;
          // If the accelerometer entry comes first, orientation waits; the magnetic case then sees
          // accelValues and computes it, so map order does not matter.
          if (this.magneticValues != null) {
            dto.orientation = computeOrientationJson();
          }
          break;
        case Sensor.TYPE_MAGNETIC_FIELD:
          dto.magneticField = data;
          this.magneticValues = event.values;
          if (this.accelValues != null) {
            dto.orientation = computeOrientationJson();
          }
          break;
        case Sensor.TYPE_LIGHT:
          dto.light = data;
          break;
        case Sensor.TYPE_GYROSCOPE:
          dto.gyroscope = data;
          break;
        case Sensor.TYPE_RELATIVE_HUMIDITY:
          dto.relativeHumidity = data;
          break;
        case Sensor.TYPE_ROTATION_VECTOR:
          dto.rotationVector = data;
          break;
        case Sensor.TYPE_LINEAR_ACCELERATION:
          dto.linearAcceleration = data;
          break;
        case Sensor.TYPE_PRESSURE:
          dto.pressure = data;
          break;
        case Sensor.TYPE_AMBIENT_TEMPERATURE:
          dto.ambientTemperature = data;
          break;
        case Sensor.TYPE_PROXIMITY:
          dto.proximity = data;
          break;
        case Sensor.TYPE_GRAVITY:
          dto.gravity = data;
          break;
        default:
          break;
        }
      } catch (Exception e) {
        // ignored: whatever was collected so far is still returned
      }
      // Set after every event with values, even one whose handling threw, so the result carries
      // the latest raw arrays.
      dto.accelerometerValues = accelValues;
      dto.magneticFieldValues = magneticValues;
      return dto;
    }
    return dto;
  }

  private String computeOrientationJson() {
    float[] orientation = new float[3];
    float[] rotation = new float[9];
    // No inclination matrix is requested; getOrientation gives azimuth, pitch and roll in radians,
    // stored under "0", "1" and "2".
    SensorManager.getRotationMatrix(rotation, null, accelValues, magneticValues);
    SensorManager.getOrientation(rotation, orientation);
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("0", orientation[0]);
      jsonObject.put("1", orientation[1]);
      jsonObject.put("2", orientation[2]);
    } catch (JSONException e) {
      YouDaoLog.d("JSONException", e);
    }
    return jsonObject.toString();
  }
}
