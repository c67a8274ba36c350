package com.ixbebex.arya3.serverobjects.initResponse;

// the body of the init call; no field of it is read yet
public class InitResponse {
}
