// Stands in for datatransport's CCT backend factory, named in the manifest's backend meta-data.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
