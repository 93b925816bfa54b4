/*
 * Holds a printer's name and address; BleScanCallback compares addresses to drop repeats.
 */
package devices;

public final class PrinterDevice {
   public final String name;
   public final String address;

   public PrinterDevice(String name, String address) {
      this.name = name;
      this.address = address;
   }
}
