package com.cyrezo.fora.util.core.task;

import com.github.junrar.exception.RarException;
import com.cyrezo.fora.core.ThrowableWrapper;
import com.cyrezo.fora.util.CommonUtils;

import java.io.IOException;
import java.util.zip.DataFormatException;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Runs prepare() and then compute(), keeping either the computed result or the thrown error.
 */
public abstract class Task implements Runnable {
	// ------------ Abstract ------------
	/**
	 * Computes the result; arguments are available through getArg(int).
	 *
	 * @return
	 */
	public abstract Object compute() throws IOException, DataFormatException, SAXException, RarException;

	/**
	 * Runs before compute(); if it throws, compute() is skipped and that exception is kept as the
	 * error.
	 */
	public abstract void prepare() throws RarException, IOException, SAXException, XmlPullParserException;

	// ------------- Fields -------------
	private Object args = null;
	private Object result = null;
	private Throwable error = null;

	private boolean done = false;

	// ---------- Public Methods --------
	@Override
	public void run(){
		runTask();
	}

	/**
	 * Stores the arguments, runs the task and returns its result. A failure is logged and rethrown wrapped.
	 *
	 * @return
	 */
	public Object execute(Object... arguments){
		setArgs(arguments);
		runTask();

		// Any Throwable from prepare or compute, unchecked ones included, is logged and rethrown
		// wrapped here.
		if(this.error != null){
			CommonUtils.logExceptionSilently(error);
			throw new ThrowableWrapper(this.error);
		}else{
			return this.result;
		}
	}

	public Object getArg(int index){
		// A non-array argument is returned for every index; an out-of-range array index throws.
		if(this.args instanceof Object[]){
			return ((Object[])this.args)[index];
		}else{
			return this.args;
		}
	}

	public void setArgs(Object args){
		this.args = args;
	}

	public Object getResult(){
		return this.result;
	}

	public void setResult(Object result){
		this.result = result;
	}

	public Throwable getError(){
		return this.error;
	}

	public boolean isSuccess(){
		return this.error == null;
	}

	public boolean isDone(){
		return done;
	}

	public void setDone(boolean done){
		this.done = done;
	}

	// ----------- Inner Methods --------
	protected void runTask(){
		// Catching Throwable keeps run() from throwing, so callers on other threads must read
		// getError().
		this.error = null;
		try{
			this.prepare();
			this.result = this.compute();
		}catch(Throwable e){
			this.error = e;
		}
	}

}
