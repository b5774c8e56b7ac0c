/*
 * Loads saved song names and ids from the device record store into GameUtils.listTexts and
 * GameUtils.listValues. loadSongs marks every name with "*", opens the music and name stores, and
 * then loadSongNames and loadSongIds each read the first record of their store. Finally loadSongs
 * closes both stores. Failures are printed and leave the arrays partly filled: unread names keep
 * "*" and unread ids keep their prior values.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class SongStorage {
   private static RecordStore musicStore = null;
   private static RecordStore nameStore = null;
   private static RecordStore idStore;

   public static void loadSongs() {
      try {
         for(int index = 0; index < GameUtils.listTexts.length; ++index) {
            GameUtils.listTexts[index] = "*";
         }

         // Stores are created if missing. The name store is opened here and again in
         // loadSongNames; MIDP counts opens on the same store, so the close in loadSongNames and
         // the one below together release it.
         musicStore = RecordStore.openRecordStore("slog11", true);
         nameStore = RecordStore.openRecordStore("slogname11", true);
         GameUtils.listTexts = loadSongNames();
         // The return value is ignored because the method fills GameUtils.listValues in place.
         loadSongIds();

         for(byte index = 0; index < GameUtils.listTexts.length; ++index) {
            System.out.println((new StringBuffer("MUSIC_NAMWE[")).append(index).append("]=").append(GameUtils.listTexts[index]).toString());
            System.out.println((new StringBuffer("MUSIC_ID[")).append(index).append("]=").append(GameUtils.listValues[index]).toString());
         }

         System.out.println("读取原有歌曲名称成功");
      } catch (RecordStoreFullException e) {
         e.printStackTrace();
      } catch (RecordStoreNotFoundException e) {
         e.printStackTrace();
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }

      // Closing runs even after an exception above, as long as the store was opened.
      if (musicStore != null) {
         try {
            musicStore.closeRecordStore();
         } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
         } catch (RecordStoreException e) {
            e.printStackTrace();
         }
      }

      if (nameStore != null) {
         try {
            nameStore.closeRecordStore();
         } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
         } catch (RecordStoreException e) {
            e.printStackTrace();
         }
      }

   }

   private static int[] loadSongIds() {
      try {
         // If opening fails, the field keeps its earlier value or null, and the catch below
         // returns the array unchanged.
         idStore = RecordStore.openRecordStore("slogname11id", true);
      } catch (RecordStoreFullException e) {
         e.printStackTrace();
      } catch (RecordStoreNotFoundException e) {
         e.printStackTrace();
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }

      try {
         // An empty store returns the array untouched. Otherwise one unsigned byte is read per
         // entry; DataInputStream.read returns -1 at the end of the record, so a short record
         // leaves the trailing ids at -1.
         if (idStore.getNumRecords() == 0) {
            idStore.closeRecordStore();
            return GameUtils.listValues;
         } else {
            RecordEnumeration enumeration = idStore.enumerateRecords(null, null, false);
            ByteArrayInputStream byteStream = new ByteArrayInputStream(idStore.getRecord(enumeration.nextRecordId()));
            DataInputStream dataStream = new DataInputStream(byteStream);

            for(byte index = 0; index < GameUtils.listValues.length; ++index) {
               GameUtils.listValues[index] = dataStream.read();
            }

            dataStream.close();
            idStore.closeRecordStore();
            return GameUtils.listValues;
         }
      } catch (Exception e) {
         e.printStackTrace();
         return GameUtils.listValues;
      }
   }

   private static String[] loadSongNames() {
      try {
         nameStore = RecordStore.openRecordStore("slogname11", true);
      } catch (RecordStoreFullException e) {
         e.printStackTrace();
      } catch (RecordStoreNotFoundException e) {
         e.printStackTrace();
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }

      try {
         if (nameStore.getNumRecords() == 0) {
            nameStore.closeRecordStore();
            return GameUtils.listTexts;
         } else {
            RecordEnumeration enumeration = nameStore.enumerateRecords(null, null, false);
            ByteArrayInputStream byteStream = new ByteArrayInputStream(nameStore.getRecord(enumeration.nextRecordId()));
            DataInputStream dataStream = new DataInputStream(byteStream);

            for(byte index = 0; index < GameUtils.listTexts.length; ++index) {
               // readUTF expects the length-prefixed form written by DataOutputStream.writeUTF; a
               // short record throws EOFException, which is caught below and leaves the later
               // names as "*".
               GameUtils.listTexts[index] = dataStream.readUTF();
            }

            dataStream.close();
            nameStore.closeRecordStore();
            return GameUtils.listTexts;
         }
      } catch (Exception e) {
         e.printStackTrace();
         GameUtils.closeStore(nameStore);
         return GameUtils.listTexts;
      }
   }
}
