package in.raltania.bfm.batchfeedback.model;

/**
 * Row type of the "RESULT" list of FarmAnserSubmitData; no field of it is read.
 */
public class FarmAnserResult {
}
