/*
 * Holds one governor tunable as a mutable pair of name and value strings.
 */
package com.lantador.fauxclock.governors;

public class GovParameter {
    public String Name;
    public String Value;

    public GovParameter(String name, String value) {
        Name = name;
        Value = value;
    }
}
