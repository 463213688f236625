/*
 * Persists game data in three RMS record stores, each kept to a single record: a four-int game
 * state, the high-score table and the sound setting. Every save opens its store with creation
 * allowed, serializes with a DataOutputStream, and overwrites record 1 or adds the first record
 * when the store is empty. Every load reads that record back in the same field order. The store
 * and data fields are shared by all calls rather than local, and loaded scores and settings are
 * written straight into ArenaCanvas fields.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RecordStorage {
	String settingsName = "setting";
	String scoresName = "hiscores";
	RecordStore store = null;
	ArenaCanvas game;
	byte[] data;
	/**
	 * Id of the settings record that loadSetting reads; it starts at 1 and is updated by
	 * saveSetting when it adds the first record.
	 */
	int recordId = 1;

	public RecordStorage(ArenaCanvas game) {
		this.game = game;
	}

	
/**
 * Removes the whole game-state store; any failure, including a store that does not exist yet, is
 * ignored.
 */
public void deleteGameState()//del GameState
{
try
{
RecordStore.deleteRecordStore("GameState");
}
catch(Exception e)
{
}
}

/**
 * Returns the four ints in the order saveGameState wrote them, or null when the store is missing,
 * empty or unreadable, so callers must treat null as no saved game.
 */
public int[] loadGameState()
{
int[] temp = null;

try
{
// Passing false makes a missing store throw instead of being created, which is how the null return
// for no save is reached.
store = RecordStore.openRecordStore("GameState", false);
}
catch(Exception e)
{
	return null;
}

try {
if(store.getNumRecords() > 0)
{
temp = new int[4];
data = store.getRecord(1);
DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
temp[0] = input.readInt();
temp[1] = input.readInt();
temp[2] = input.readInt();
temp[3] = input.readInt();
store.closeRecordStore();
}
else
{
temp = null;
}
}

catch (Exception e)
{
	temp = null;
}
return temp;
}

/**
 * Fields are written in argument order w, g, lp, ep, and loadGameState reads them back by
 * position, so both orders must stay matched.
 */
public void saveGameState(int w, int g, int lp, int ep)
{
try
{
	store = RecordStore.openRecordStore("GameState", true);
	
}catch(Exception e) {
	return;
}
try {
ByteArrayOutputStream bo = new ByteArrayOutputStream();

DataOutputStream output = new DataOutputStream(bo);
output.writeInt(w);
output.writeInt(g);
output.writeInt(lp);
output.writeInt(ep);
data = bo.toByteArray();
if (store.getNumRecords() > 0)
{
store.setRecord(1, data, 0, data.length);
}
else
{
store.addRecord(data, 0, data.length);
}
store.closeRecordStore();
}
  catch(Exception e)
{
}
  
}


	/**
	 * Writes each score followed by its name, so names must be at least as long as scores; any
	 * exception while writing silently drops the whole save.
	 */
	public void saveScores(int[] scores, String[] names) {
		try {
			this.store = RecordStore.openRecordStore(this.scoresName, true);
		} catch (Exception e) {
		}

		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(bytes);

			for (int index = 0; index < scores.length; ++index) {
				output.writeInt(scores[index]);
				output.writeUTF(names[index]);
			}

			this.data = bytes.toByteArray();
			if (this.store.getNumRecords() > 0) {
				this.store.setRecord(1, this.data, 0, this.data.length);
			} else {
				this.store.addRecord(this.data, 0, this.data.length);
			}

			this.store.closeRecordStore();
		} catch (Exception e) {
		}

	}

	/**
	 * Fills the game's arrays with maxScores score and name pairs, read in the order saveScores
	 * wrote them, and then sorts them highest first.
	 */
	public void loadScores() {
		try {
			this.store = RecordStore.openRecordStore(this.scoresName, false);
			if (this.store.getNumRecords() > 0) {
				this.data = this.store.getRecord(1);
				DataInputStream input = new DataInputStream(
						new ByteArrayInputStream(this.data));
				int count = ArenaCanvas.maxScores;

				for (int index = 0; index < count; ++index) {
					this.game.scoreValues[index] = input.readInt();
					this.game.scoreNames[index] = input.readUTF();
				}

				this.store.closeRecordStore();
			}
		} catch (RecordStoreNotFoundException e) {
			// first run: fill in the default table
			this.game.scoreValues[0] = 640;
			this.game.scoreNames[0] = "Jax";
			this.game.scoreValues[1] = 150;
			this.game.scoreNames[1] = "Dan";
			this.game.scoreValues[2] = 224;
			this.game.scoreNames[2] = "Bob";
			this.game.scoreValues[3] = 356;
			this.game.scoreNames[3] = "Aax";
			this.game.scoreValues[4] = 100;
			this.game.scoreNames[4] = "Bui";
			// Saving the defaults means later runs take the read path instead of this one.
			this.saveScores(this.game.scoreValues, this.game.scoreNames);
		} catch (Exception e) {
		}

		// Sorting runs on every path, including after the defaults, which are stored unsorted:
		// 640, 150, 224, 356, 100 becomes 640, 356, 224, 150, 100.
		this.sortScores(this.game.scoreValues, this.game.scoreNames);
	}

	public void loadSetting() {
		int value = 0;

		try {
			this.store = RecordStore.openRecordStore(this.settingsName, false);
			if (this.store.getNumRecords() > 0) {
				this.data = this.store.getRecord(this.recordId);
				DataInputStream input = new DataInputStream(
						new ByteArrayInputStream(this.data));
				value = input.readInt();
				ArenaCanvas.soundOn = value;
			} else {
				ArenaCanvas.soundOn = 1;
			}

			this.store.closeRecordStore();
		} catch (RecordStoreException e) {
			// RecordStoreNotFoundException is a RecordStoreException, so a first run with no
			// settings store lands here and turns sound on.
			ArenaCanvas.soundOn = 1;
		} catch (IOException e) {
		}

	}

	/**
	 * Stores ArenaCanvas.soundOn as a single int.
	 */
	public void saveSetting() {
		try {
			this.store = RecordStore.openRecordStore(this.settingsName, true);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(bytes);
			output.writeInt(ArenaCanvas.soundOn);
			this.data = bytes.toByteArray();
			if (this.store.getNumRecords() == 0) {
				this.recordId = this.store.addRecord(this.data, 0,
						this.data.length);
			} else {
				this.store.setRecord(1, this.data, 0, this.data.length);
			}

			this.store.closeRecordStore();
		} catch (Exception e) {
		}

	}

	/**
	 * Deleting the store makes the following loadScores take the not-found path, which restores
	 * and saves the default table.
	 */
	public void resetScores() {
		try {
			RecordStore.deleteRecordStore(this.scoresName);
		} catch (Exception e) {
		}

		this.loadScores();
	}

	// selection sort, highest score first
	void sortScores(int[] scores, String[] names) {
		// Each pass moves the largest remaining score, together with its name, into position
		// index. On ties the earlier entry stays best, because only a strictly greater score
		// replaces it.
		for (int index = 0; index < scores.length - 1; ++index) {
			int best = index;

			for (int other = index + 1; other <= scores.length - 1; ++other) {
				if (scores[other] > scores[best]) {
					best = other;
				}
			}

			int bestScore = scores[best];
			String bestName = names[best];
			scores[best] = scores[index];
			scores[index] = bestScore;
			names[best] = names[index];
			names[index] = bestName;
		}

	}
}
