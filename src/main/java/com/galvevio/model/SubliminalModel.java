/*
 * Holds one stored stimulus as four strings: id, type, data and status. For picture entries, data
 * is a file path.
 */
package com.galvevio.model;

public class SubliminalModel {
    String _data,_type,_id,_status;
    /**
     * Parameter order is id, type, data, status.
     */
    public SubliminalModel(String _id, String _type, String _data, String _status)
    {
        this._id = _id;
        this._type = _type;
        this._data = _data;
        this._status = _status;
    }

    /**
     * Used by DbController, which fills the fields through setters.
     */
    public SubliminalModel(){

    }

    public String get_id() {
        return _id;
    }

    public String get_type() {
        return _type;
    }

    public String get_data() {
        return _data;
    }

    public String get_status() {
        return _status;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public void set_data(String _data) {
        this._data = _data;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

}
